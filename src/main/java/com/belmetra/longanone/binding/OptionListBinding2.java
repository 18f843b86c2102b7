/*
 * Concrete binding for an option list layout with a blur view and a recycler view and no bound
 * variables. The public constructor lets mapBindings fill an array of views using the static id
 * table. The private constructor then takes the blur and recycler entries from that array, tags
 * the root and marks the binding dirty. Because nothing is bound, executeBindings only clears the
 * dirty flag.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.xtream_pure.R;

import eightbitlab.com.blurview.BlurView;

public class OptionListBinding2 extends OptionListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public OptionListBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(OptionListBinding2.class, -671926581), sIncludes, sViewsWithIds));
    }

    private OptionListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The same loader key supplies both the local field count passed to super and the blur
        // view's slot in bindings.
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(OptionListBinding2.class, 1711536888), (BlurView) bindings[DataBinderLayoutIdLoader.getBindingId2(OptionListBinding2.class, 1711536888)], (UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(OptionListBinding2.class, 1611045845)]);
        // Clears the tag mapBindings read from the blur view, then tags root so later lookups
        // return this binding.
        this.blurView.setTag((Object) null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any variable id while storing nothing.
        return true;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The option_list view is placed in slot 1 of the array mapBindings fills.
        sViewsWithIds.put(R.id.option_list, 1);
    }
}
