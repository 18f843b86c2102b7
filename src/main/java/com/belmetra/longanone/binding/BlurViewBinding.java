/*
 * Wires a layout whose only mapped view is a BlurView into the data-binding lifecycle. The public
 * constructor asks ViewDataBinding.mapBindings to walk the root view and fill an array, and the
 * private constructor takes the BlurView out of that array for the superclass field. The
 * dirtyFlags long, guarded by this object's monitor, is the only state. invalidateAll() sets it,
 * executeBindings() clears it, and hasPendingBindings() reports whether it is nonzero.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.ViewDataBinding;

/**
 * Has no bound variables. executeBindings() only clears dirty flags, so the BlurView must be set up outside this
 * binding.
 */
public class BlurViewBinding extends BlurBaseBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @androidx.annotation.Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Both stay null, so mapBindings gets no included layouts and no id lookups, and only
        // tagged views land in the array.
        includes = null;
        viewsWithIds = null;
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll() overwrites it with 0x1.
     */
    private long dirtyFlags = -1L;
    public BlurViewBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(BlurViewBinding.class, 428417211), includes, viewsWithIds));
    }
    private BlurViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(BlurViewBinding.class, -1483086617)
                , (eightbitlab.com.blurview.BlurView) bindings[DataBinderLayoutIdLoader.getBindingId2(BlurViewBinding.class, -1483086617)]
        );
        // Clears the tag that mapBindings read, now that the view has been taken from the array.
        this.blurView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind. Clearing the flags makes hasPendingBindings() report no pending work.
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
