/*
 * Concrete ProgressBlurBinding that takes a BlurView and a ProgressBar from its layout and passes
 * them to ProgressBlurBinding's constructor, which stores them. It has no binding expressions, so
 * executeBindings only clears dirtyFlags. invalidateAll sets the flag to 1 and requests a rebind,
 * and hasPendingBindings reports that state.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.progressbar.ProgressBar;
import com.belmetra.longanone.xtream_pure.R;

import eightbitlab.com.blurview.BlurView;

public class ProgressBarBinding extends ProgressBlurBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Gives R.id.progress_bar slot 1 in the array that mapBindings fills.
        sViewsWithIds.put(R.id.progress_bar, 1);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 1.
     */
    private long dirtyFlags = -1L;
    public ProgressBarBinding(DataBindingComponent CProgressBar, View root) {
        this(CProgressBar, root, ViewDataBinding.mapBindings(CProgressBar, root, DataBinderLayoutIdLoader.getBindingId(ProgressBarBinding.class, -542700984), includes, sViewsWithIds));
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
    private ProgressBarBinding(DataBindingComponent CProgressBar, View root, Object[] bindings) {
        super(CProgressBar, root, DataBinderLayoutIdLoader.getBindingId2(ProgressBarBinding.class, 1840762485), (BlurView) bindings[DataBinderLayoutIdLoader.getBindingId2(ProgressBarBinding.class, 1840762485)], (ProgressBar) bindings[DataBinderLayoutIdLoader.getBindingId2(ProgressBarBinding.class, 1740271442)]);
        // Only blurView's tag is cleared here; the progress bar's tag is left as it is.
        this.blurView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object observer, int intField1) {
        // No LiveData or observable is registered, so no field change is treated as relevant.
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }
}
