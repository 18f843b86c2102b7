/*
 * Binds a linear item layout that declares no variables and observes no data, so its only work is
 * to map the container view and keep the data binding dirty-flag cycle. A binding pass only clears
 * the dirty flag, and no view is changed.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a linear item layout with no variables. Its only view is the container handed to the
 * superclass.
 */
public class LinearItemBindingImpl extends LinearItemBinding {

    /**
     * Null, so the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // No view is looked up by id. The container is found through its binding tag alone.
        viewIds = null;
    }

    /**
     * Maps the views under root once and hands the resulting array to the private constructor.
     */
    public LinearItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(LinearItemBindingImpl.class,884984526), includes, viewIds));
    }
    private LinearItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(LinearItemBindingImpl.class,-1026519302)
            , (android.widget.LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(LinearItemBindingImpl.class,-1026519302)]
            );

        // The superclass has set container by now, so its tag can be cleared straight after super.
        this.container.setTag(null);

        // Stores this binding on the root so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The field starts at -1 so bindings count as pending even before this reset to 1.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending from construction until the next executeBindings zeroes the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every id as set and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass; hasPendingBindings then returns false until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
