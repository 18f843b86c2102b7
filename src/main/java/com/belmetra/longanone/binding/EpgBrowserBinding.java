/*
 * Binds a LinearLayout-rooted layout with three FragmentContainerViews, exposed through
 * ThreeFragmentBaseBinding's fields so callers can place fragments in them. The public constructor
 * gets a view array from mapBindings. The private constructor casts three entries for the
 * superclass and one more for the root, clears the root's tag, tags the root with this binding and
 * calls invalidateAll(). dirtyFlags is read and written only under this object's lock and is the
 * sole state, so hasPendingBindings() turns false once executeBindings() has run.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.ViewDataBinding;

/**
 * Three fragment containers with no bound variables. executeBindings() only clears dirty flags.
 */
public class EpgBrowserBinding extends ThreeFragmentBaseBinding  {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @androidx.annotation.Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // category_list, channel_list and epg_list go to array slots 1, 2 and 3; the root
        // container is looked up separately for the root field.
        viewsWithIds.put(com.belmetra.longanone.xtream_pure.R.id.category_list, 1);
        viewsWithIds.put(com.belmetra.longanone.xtream_pure.R.id.channel_list, 2);
        viewsWithIds.put(com.belmetra.longanone.xtream_pure.R.id.epg_list, 3);
    }

    /**
     * Begins as -1 with all bits set, and is replaced by 0x1 when the constructor calls
     * invalidateAll().
     */
    private long dirtyFlags = -1L;
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout root;
    public EpgBrowserBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(EpgBrowserBinding.class, 689873315), includes, viewsWithIds));
    }
    private EpgBrowserBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(EpgBrowserBinding.class, -1221630510)
                , (androidx.fragment.app.FragmentContainerView) bindings[DataBinderLayoutIdLoader.getBindingId2(EpgBrowserBinding.class, -1322121553)]
                , (androidx.fragment.app.FragmentContainerView) bindings[DataBinderLayoutIdLoader.getBindingId2(EpgBrowserBinding.class, -1200155747)]
                , (androidx.fragment.app.FragmentContainerView) bindings[DataBinderLayoutIdLoader.getBindingId2(EpgBrowserBinding.class, -1227841164)]
        );
        this.root = (android.widget.LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(EpgBrowserBinding.class, -1221630510)];
        this.root.setTag(null);
        setRootTag(root);
        // Runs last, so the first rebind is requested only after every field is assigned.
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
        // Reports success for any id without storing a value, so nothing set here reaches
        // executeBindings().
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
