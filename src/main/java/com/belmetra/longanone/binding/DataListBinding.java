/*
 * Concrete ListViewBinding for a list layout: the public constructor maps the layout's views into
 * an array, and the private one passes the ListView up and keeps the container and logo. Its only
 * binding work is setting the logo, which executeBindings does when the lowest dirty bit is set.
 * invalidateAll sets that bit and requests a rebind, and the constructor calls it, so the logo is
 * applied on the first pass. No variables or observable fields are tracked.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.content.res.AppCompatResources;

import com.belmetra.longanone.common.ViewBindings;
import com.belmetra.longanone.xtream_pure.R;

public class DataListBinding extends ListViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps R.id.data_list to slot 2 of the array that mapBindings returns, so that view is located
     * by its id.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.data_list, 2);
    }

    @NonNull
    private final FrameLayout container;
    @NonNull
    private final AppCompatImageView logo;

    /**
     * Starts with all bits set, so bit 1 is already pending and hasPendingBindings reports true
     * before the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public DataListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(DataListBinding.class, 14457521), INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    protected void executeBindings() {
        long l2;
        // Reads and clears the flags in one locked step, so a concurrent invalidateAll is either
        // handled in this pass or left for the next one.
        synchronized(this) {
            l2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // For example, after invalidateAll the flags are 1 and 1 & 1 is nonzero, so the logo is
        // set through ViewBindings.setLogoOrDefault with R.drawable.ic_logo loaded via
        // AppCompatResources.
        if ((l2 & 1L) != 0L) {
            ViewBindings.setLogoOrDefault(logo, AppCompatResources.getDrawable(logo.getContext(), R.drawable.ic_logo));
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered, so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores both arguments and returns true, because this layout declares no variables to
        // store.
        return true;
    }

    private DataListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(DataListBinding.class, -1897046305), (ListView)bindings[DataBinderLayoutIdLoader.getBindingId2(DataListBinding.class, -1875571542)]);
        this.container = (FrameLayout)bindings[DataBinderLayoutIdLoader.getBindingId2(DataListBinding.class, -1897046305)];
        this.container.setTag((Object)null);
        this.logo = (AppCompatImageView)bindings[DataBinderLayoutIdLoader.getBindingId2(DataListBinding.class, -1997537348)];
        this.logo.setTag((Object)null);
        // Stores this binding as the root's tag so that DataBindingUtil.getBinding(root) can
        // return it.
        this.setRootTag(root);
        // Sets the logo bit and schedules the first rebind.
        this.invalidateAll();
    }
}
