/*
 * Binds the option list layout, which has no variables. The public constructor maps the hierarchy
 * with mapBindings, and the private constructor takes the BlurView and the recycler view from that
 * array. executeBindings only clears the dirty flag because there is nothing to write.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmetra.longanone.xtream_pure.R;

public class OptionListBindingImpl2 extends OptionListBinding4 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        // The recycler view is found by its option_list resource id and stored in slot 1 of the
        // mapped array.
        viewIds.put(R.id.option_list, 1);
    }

    public OptionListBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(OptionListBindingImpl2.class,1245552693), includes, viewIds));
    }
    private OptionListBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(OptionListBindingImpl2.class,-665951134)
            , (eightbitlab.com.blurview.BlurView) bindings[DataBinderLayoutIdLoader.getBindingId2(OptionListBindingImpl2.class,-665951134)]
            , (com.belmetra.lib.ui.recyclerview.UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(OptionListBindingImpl2.class,-766442177)]
            );

        // Only the blur view's tag is cleared. The root is then tagged with this binding, and
        // invalidateAll sets bit 0x1 and schedules the first pass.
        this.blurView.setTag(null);

        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // hasPendingBindings stays true from invalidateAll until the next executeBindings resets
        // the flag to zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
