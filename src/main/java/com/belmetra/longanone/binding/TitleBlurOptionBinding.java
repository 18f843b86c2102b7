/*
 * Concrete binding for a layout with a title, a blur view and an option recycler list, and no
 * bound variables. The public constructor maps the root's views with the static id table. The
 * private one passes the blur view, recycler and title text from that array to
 * BlurRecyclerTitleBinding, then tags the root and invalidates. The dirty flag has one bit, and
 * executeBindings only resets it.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmetra.lib.commons.webapi.R;
import com.belmetra.lib.ui.recyclerview.UIRecyclerView;

import eightbitlab.com.blurview.BlurView;

public class TitleBlurOptionBinding extends BlurRecyclerTitleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so a rebind counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public TitleBlurOptionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(TitleBlurOptionBinding.class, -134926377), sIncludes, sViewsWithIds));
    }

    private TitleBlurOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One loader key gives both the local field count and the blur view's slot; the recycler
        // and the title each have their own key.
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(TitleBlurOptionBinding.class, -2046430203), (BlurView) bindings[DataBinderLayoutIdLoader.getBindingId2(TitleBlurOptionBinding.class, -2046430203)], (UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(TitleBlurOptionBinding.class, -2024955440)], (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(TitleBlurOptionBinding.class, -2146921246)]);
        // Clears the blur view's mapping tag before setRootTag attaches this binding to root.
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
            // Bit 1 is the only flag this binding uses.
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
        // Any variable id is reported as set, though no variable is kept.
        return true;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title id comes from the library's R class and option_list from the app's R, at slots
        // 1 and 2.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.belmetra.longanone.xtream_pure.R.id.option_list, 2);
    }
}
