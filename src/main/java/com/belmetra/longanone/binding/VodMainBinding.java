/*
 * Declares the base binding for a video-on-demand screen. Thirteen views become public final
 * fields: buttons, two recycler lists, a filter bar, a title and several state frames. A
 * VodMainViewModel is held for the concrete subclass, which receives it through setViewModel.
 * Instances come from the static inflate methods, which look up the layout id through
 * DataBinderLayoutIdLoader and cast what ViewDataBinding.inflateInternal returns.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.module.vod.viewmodel.VodMainViewModel;

@SuppressWarnings({"unchecked", "deprecation"})
public abstract class VodMainBinding extends ViewDataBinding {

    private static final int BINDING_VERSION = -6027786;

    @NonNull
    public final Button backButton;

    @NonNull
    public final UIRecyclerView categoryList;

    @NonNull
    public final UIRecyclerView vodList;

    // Nullable until setViewModel is called; only subclass binding code reads it.
    @Nullable
    protected VodMainViewModel viewModel;

    @NonNull
    public final FrameLayout detailFrame;

    @NonNull
    public final Button sortButton;

    @NonNull
    public final Button playButton;

    @NonNull
    public final LinearLayout filterBar;

    @NonNull
    public final Button searchButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FrameLayout emptyFrame;

    @NonNull
    public final Button favoriteButton;

    @NonNull
    public final FrameLayout loadingFrame;

    @NonNull
    public final FrameLayout errorFrame;

    // The parameter order differs from the field declaration order. Each argument is stored in the
    // field of the same name, so callers must follow this signature exactly.
    protected VodMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             Button backButton, UIRecyclerView categoryList, Button playButton,
                             LinearLayout filterBar, Button sortButton, FrameLayout detailFrame,
                             FrameLayout emptyFrame, FrameLayout loadingFrame, UIRecyclerView vodList,
                             FrameLayout errorFrame, Button searchButton, TextView titleText,
                             Button favoriteButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.categoryList = categoryList;
        this.playButton = playButton;
        this.filterBar = filterBar;
        this.sortButton = sortButton;
        this.detailFrame = detailFrame;
        this.emptyFrame = emptyFrame;
        this.loadingFrame = loadingFrame;
        this.vodList = vodList;
        this.errorFrame = errorFrame;
        this.searchButton = searchButton;
        this.titleText = titleText;
        this.favoriteButton = favoriteButton;
    }

    // Uses the default DataBindingComponent registered with DataBindingUtil. The root is inflated
    // with no parent and not attached, so the caller must add getRoot() to a container itself.
    public static VodMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    // Inflates with a null parent and attachToParent false. The root's layout parameters are
    // therefore not resolved against any parent, and the result is cast to VodMainBinding.
    @Deprecated
    public static VodMainBinding inflate(LayoutInflater inflater, Object component) {
        return (VodMainBinding) ViewDataBinding.inflateInternal(inflater,
                DataBinderLayoutIdLoader.getLayoutId(VodMainBinding.class, 1386611854), null, false, component);
    }

    public static int bindingVersion() {
        return BINDING_VERSION;
    }

    // The concrete binding implements this to store the model and update the views.
    public abstract void setViewModel(@Nullable VodMainViewModel viewModel);

}
