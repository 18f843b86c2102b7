/*
 * Concrete SingleTextBinding that passes one TextView from its layout to the superclass
 * constructor and has no binding expressions. dirtyFlags only records whether a pass is pending:
 * invalidateAll sets it to 1 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleTextImplBinding extends SingleTextBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No view id needs a slot of its own, so mapBindings gets a null id map.
        sViewsWithIds = null;
    }

    private long dirtyFlags = -1L;
    public SingleTextImplBinding(DataBindingComponent CViewsWithIds, View root) {
        this(CViewsWithIds, root, ViewDataBinding.mapBindings(CViewsWithIds, root, DataBinderLayoutIdLoader.getBindingId(SingleTextImplBinding.class, 434162920), includes, sViewsWithIds));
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
    private SingleTextImplBinding(DataBindingComponent CViewsWithIds, View root, Object[] bindings) {
        // One DataBinderLayoutIdLoader call supplies both the int argument and the slot of the
        // TextView.
        super(CViewsWithIds, root, DataBinderLayoutIdLoader.getBindingId2(SingleTextImplBinding.class, -1477340908), (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(SingleTextImplBinding.class, -1477340908)]);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object observer, int intField1) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id counts as set; the value is ignored.
        return true;
    }
}
