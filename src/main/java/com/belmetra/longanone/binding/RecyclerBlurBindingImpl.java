/*
 * Binds an option list layout made of a blur view, a recycler list and a title, with no variables
 * and no observed data. The constructor maps the views once through mapBindings and the superclass
 * keeps them. invalidateAll, hasPendingBindings and executeBindings then run the dirty-flag cycle,
 * in which a pass only clears the flag.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.commons.webapi.R;
import com.belmetra.lib.ui.recyclerview.UIRecyclerView;

import eightbitlab.com.blurview.BlurView;

/**
 * Binding for an option list layout with a blur view, recycler and title. It declares no variables
 * and observes no data.
 */
public class RecyclerBlurBindingImpl extends RecyclerBlurBinding  {

    /**
     * Null, so no other binding layout is included.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids that carry no binding expressions to their slots in the bindings array, so
     * mapBindings can place those views.
     */
    private static final SparseIntArray sViewsWithIds ;
    static {
        sViewsWithIds = new SparseIntArray();
        // The title id comes from the webapi R class and option_list from the app's R, at slots 1
        // and 2.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.belmetra.longanone.xtream_pure.R.id.option_list, 2);
    }

    // only bit 0x1 is used, for a full rebind
    private long mDirtyFlags = -1L;

    /**
     * Maps every view under root in one walk and passes the array on.
     */
    public RecyclerBlurBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(RecyclerBlurBindingImpl.class, 714695636), sIncludes, sViewsWithIds));
    }

    private RecyclerBlurBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(RecyclerBlurBindingImpl.class, -1196808190)
                , (BlurView) bindings[DataBinderLayoutIdLoader.getBindingId2(RecyclerBlurBindingImpl.class, -1196808190)]
                , (UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(RecyclerBlurBindingImpl.class, -1175333427)]
                , (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(RecyclerBlurBindingImpl.class, -1297299233)]
        );

        // Only the blur view's binding tag is cleared here. setRootTag then lets
        // DataBindingUtil.getBinding(root) return this binding, and invalidateAll schedules the
        // first pass.
        this.blurView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending from construction, since the flag starts at -1, until executeBindings zeroes it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites the flag instead of OR-ing into it, since 0x1 is the only bit this
                // binding uses.
                mDirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can dirty this binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variableValue) {

        boolean variableSet = true;
        // Every id is reported as handled and its value is ignored.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A pass only clears the flag, ending the pending state until invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
