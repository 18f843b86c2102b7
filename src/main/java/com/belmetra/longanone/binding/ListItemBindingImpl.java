/*
 * Concrete list row binding with no bound variables. The constructor maps the row's views from the
 * inflated root, and the dirty-flag methods only track whether the initial pass has run.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.commons.webapi.R;

public class ListItemBindingImpl extends ListItemBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots in the bindings array for views found by id. The icon and title ids
     * come from the webapi library's R class, and subtitle comes from the app's own R.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Starts at -1, and the constructor's invalidateAll sets it to 1. Either way,
     * hasPendingBindings stays true until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout rootLayout;

    static {
        viewsWithIds.put(R.id.icon, 1);
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(com.belmetra.longanone.xtream_pure.R.id.subtitle, 3);
    }

    public ListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(ListItemBindingImpl.class, -37406774), includes, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // There is nothing to push to the views, so a pass only clears the flags.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observables are registered, so field changes never mark this binding
        // dirty.
        return false;
    }

    private ListItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots from mapBindings are resolved through DataBinderLayoutIdLoader. The casts must
        // match the layout's view types, or construction throws ClassCastException.
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(ListItemBindingImpl.class, -1948910599)
                , (AppCompatImageView) bindings[DataBinderLayoutIdLoader.getBindingId2(ListItemBindingImpl.class, -2049401642)]
                , (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(ListItemBindingImpl.class, -1955121253)]
                , (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(ListItemBindingImpl.class, -1927435836)]
        );
        this.rootLayout = (LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(ListItemBindingImpl.class, -1948910599)];
        // Clears the root layout's binding marker so the tag is free after mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object value) {
        // Accepts any id and stores nothing, since the layout has no variables.
        return true;
    }
}
