/*
 * Concrete option list binding that maps the BlurView root and the option list from the inflated
 * view. Since the layout binds no variables, its pass only clears the dirty flags.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.xtream_pure.R;

import eightbitlab.com.blurview.BlurView;

public class OptionListBindingImpl extends OptionListBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;

    static {
        // option_list is found by id into slot 1, while the blur view is reached through its
        // binding tag, which the constructor then clears.
        viewsWithIds.put(R.id.option_list, 1);
    }

    public OptionListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(OptionListBindingImpl.class, 1008608773), includes, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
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
            // Bit 1 alone marks the single pending pass. Assigning it replaces the initial -1.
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

    private OptionListBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(OptionListBindingImpl.class, -902895054)
                , (BlurView) bindings[DataBinderLayoutIdLoader.getBindingId2(OptionListBindingImpl.class, -902895054)]
                , (UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(OptionListBindingImpl.class, -1003386097)]
        );
        // Clears the blur view's binding marker. The option list, found by id, is left untouched.
        this.blurView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object value) {
        // Accepts any id without storing a value.
        return true;
    }
}
