/*
 * Binds a layout rooted in a FrameLayout that holds the menu_list, submenu_list and
 * option_value_list views, exposed through ThreeListBaseBinding's three list fields. mapBindings
 * fills an array from the root, and the private constructor casts three entries to UIRecyclerView
 * for the superclass and one to FrameLayout for the root. The constructor then clears the root's
 * tag, tags the root with this binding and calls invalidateAll(). The only state is dirtyFlags,
 * set to 0x1 by invalidateAll() and cleared by executeBindings(), always under this object's lock.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.ViewDataBinding;

/**
 * Three lists with no bound variables. executeBindings() only clears dirty flags.
 */
public class MenuBinding extends ThreeListBaseBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @androidx.annotation.Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.belmetra.longanone.xtream_pure.R.id.menu_list, 1);
        viewsWithIds.put(com.belmetra.longanone.xtream_pure.R.id.submenu_list, 2);
        // mapBindings stores the views with these ids at array slots 1, 2 and 3 in the order
        // listed.
        viewsWithIds.put(com.belmetra.longanone.xtream_pure.R.id.option_value_list, 3);
    }

    /**
     * Begins as -1 with all bits set; the constructor's invalidateAll() replaces it with 0x1.
     */
    private long dirtyFlags = -1L;
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout menuContainer;
    public MenuBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(MenuBinding.class, 391754105), includes, viewsWithIds));
    }
    private MenuBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(MenuBinding.class, -1519749720)
                , (com.belmetra.lib.ui.recyclerview.UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(MenuBinding.class, -1620240763)]
                , (com.belmetra.lib.ui.recyclerview.UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(MenuBinding.class, -1525960374)]
                , (com.belmetra.lib.ui.recyclerview.UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(MenuBinding.class, -1498274957)]
        );
        this.menuContainer = (android.widget.FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(MenuBinding.class, -1519749720)];
        this.menuContainer.setTag(null);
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
        // Called after the flag is set, so hasPendingBindings() already reports true when the
        // rebind is scheduled.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so observable notifications never mark this binding
        // dirty.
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
