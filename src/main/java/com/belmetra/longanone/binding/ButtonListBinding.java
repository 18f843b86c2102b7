/*
 * Binds a LinearLayout-rooted layout holding a Button and a UIRecyclerView, neither of which
 * receives any bound value. Construction runs from the public constructor through mapBindings to
 * the private constructor. That constructor hands the button and list to the superclass fields,
 * keeps the root locally, clears its tag and calls invalidateAll(). After that, dirtyFlags moves
 * only between 0x1 from invalidateAll() and 0 from executeBindings(), and each change happens
 * under the object's lock.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.ViewDataBinding;

/**
 * Has no bound variables. executeBindings() only clears dirty flags, and the button and list are reached through
 * the superclass fields.
 */
public class ButtonListBinding extends ButtonListBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        // mapBindings places the views with these ids at the given array slots: all_button at 1
        // and data_list at 2.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.belmetra.longanone.xtream_pure.R.id.all_button, 1);
        viewsWithIds.put(com.belmetra.longanone.xtream_pure.R.id.data_list, 2);
    }

    /**
     * All bits stay set until the constructor's invalidateAll() replaces the value with 0x1.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout root;
    public ButtonListBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(ButtonListBinding.class, 971526687), includes, viewsWithIds));
    }
    private ButtonListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(ButtonListBinding.class, -939977139)
                , (android.widget.Button) bindings[DataBinderLayoutIdLoader.getBindingId2(ButtonListBinding.class, -1040468182)]
                , (com.belmetra.lib.ui.recyclerview.UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(ButtonListBinding.class, -918502376)]
        );
        this.root = (android.widget.LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(ButtonListBinding.class, -939977139)];
        this.root.setTag(null);
        // Marks the root with this binding after the child views are mapped, so the binding can
        // later be looked up from the view.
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
        // The flag write finishes before the rebind is requested, so the pass that runs
        // executeBindings() sees 0x1 and then clears it.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
