/*
 * Describes the views of the search screen together with a bindable GlobalSearchViewModel. Both
 * inflate methods pass a null parent and false to ViewDataBinding.inflateInternal, so the returned
 * root is never attached and the caller must add it to a container itself. The shorter inflate
 * supplies DataBindingUtil's default component. setViewModel is left abstract, and
 * SearchFragmentBindingImpl implements it by storing the model and scheduling a rebind.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.belmetra.longanone.module.main.viewmodel.GlobalSearchViewModel;

public abstract class SearchFragmentBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatButton searchButton;

  @NonNull
  public final FrameLayout speechSearchBackground;

  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final FrameLayout historyContainer;

  @NonNull
  public final FrameLayout suggestionContainer;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Read by the subclass in its bind step and set through setViewModel. It may be null, in which
   * case the views fall back to hidden states and null text.
   */
  @Bindable
  protected GlobalSearchViewModel viewModel;

  protected SearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton searchButton, FrameLayout speechSearchBackground,
      AppCompatEditText searchEditText, FrameLayout historyContainer,
      FrameLayout suggestionContainer, FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchButton = searchButton;
    this.speechSearchBackground = speechSearchBackground;
    this.searchEditText = searchEditText;
    this.historyContainer = historyContainer;
    this.suggestionContainer = suggestionContainer;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component so callers need not pass one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SearchFragmentBinding) ViewDataBinding.inflateInternal(inflater,
        DataBinderLayoutIdLoader.getLayoutId(SearchFragmentBinding.class, 199542969), null, false, component);
  }

  public static int getLayoutVersion() {
    return -1193096619;
  }

  /**
   * SearchFragmentBindingImpl stores the model, marks it dirty, notifies property id 4 and
   * requests a rebind.
   */
  public abstract void setViewModel(@Nullable GlobalSearchViewModel viewModel);
}
