/*
 * Declares the data binding for the download layout, with public fields for its button, status
 * text and number progress bar, and the DownloadViewModel that a concrete binding reads. Callers
 * inflate LayoutIds.LAYOUT_DOWNLOAD through the data binding library, then pass a view model to
 * setViewModel.
 */
package com.belmetra.lib.commons.mga.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.belmetra.lib.commons.mga.LayoutIds;
import com.belmetra.lib.commons.mga.ui.DownloadViewModel;

public abstract class DownloadBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final NumberProgressBar progressBar;

  /**
   * Written by setViewModel in the concrete binding and read on every rebind; null is allowed.
   */
  protected DownloadViewModel viewModel;

  protected DownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, TextView statusText, NumberProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.statusText = statusText;
    this.progressBar = progressBar;
  }

  public abstract void setViewModel(@Nullable DownloadViewModel viewModel);

  @NonNull
  public static DownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the default component from DataBindingUtil, so callers need not supply one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attach set to false, so the caller must add the root view
   * itself; the cast throws ClassCastException if the layout yields another binding type.
   */
  @Deprecated @NonNull
  public static DownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ((DownloadBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.LAYOUT_DOWNLOAD, null, false, component));
  }
}
