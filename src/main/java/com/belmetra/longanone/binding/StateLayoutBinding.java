/*
 * Declares the base binding for a layout with empty, error, loading, retry and content frames plus
 * a progress bar. A subclass constructor hands each view in once, and each is exposed as a final
 * field. The bound variable is a BasePlayerViewModel kept in loadState, which the concrete
 * subclass sets through setLoadState.
 */
package com.belmetra.longanone.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.progressbar.ProgressBar;
import com.belmetra.longanone.ui.player.viewmodel.BasePlayerViewModel;

@SuppressWarnings({"unchecked", "deprecation"})
public abstract class StateLayoutBinding extends ViewDataBinding {

    private static final int BINDING_VERSION = 743253598;

    public final FrameLayout contentFrame;

    public final FrameLayout emptyFrame;

    public final FrameLayout errorFrame;

    public final FrameLayout loadingFrame;

    public final ProgressBar progressBar;

    public final FrameLayout retryFrame;

    @Nullable
    protected BasePlayerViewModel loadState;

    // The frames are assigned in parameter order, which differs from the field declaration order,
    // so callers must follow this signature.
    protected StateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 FrameLayout emptyFrame, FrameLayout errorFrame, FrameLayout loadingFrame,
                                 FrameLayout retryFrame, FrameLayout contentFrame, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyFrame = emptyFrame;
        this.errorFrame = errorFrame;
        this.loadingFrame = loadingFrame;
        this.retryFrame = retryFrame;
        this.contentFrame = contentFrame;
        this.progressBar = progressBar;
    }

    public static int bindingVersion() {
        return BINDING_VERSION;
    }

    // The concrete binding implements this to store the model in loadState.
    public abstract void setLoadState(@Nullable BasePlayerViewModel loadState);

}
