/*
 * Shows a SidebarViewModel's title LiveData in a text view of a sidebar layout. Dirty bit 1 means
 * the title changed, bit 2 means a new model was set, and bit 4 means a full invalidate.
 * setViewModel and onFieldChange set bits and request a rebind. executeBindings copies and clears
 * the flags under the lock, then reads the title. updateLiveDataRegistration keeps local field 0
 * watching the current model's title, so later values return through onFieldChange.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.module.core.sidebar.viewmodel.SidebarViewModel;
import com.belmetra.longanone.xtream_pure.R;

public class SidebarMenuBinding extends SidebarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout menuContainer;
    private final TextView titleView;
    /**
     * Begins with all bits set, so a rebind is pending from construction.
     */
    private long mDirtyFlags = -1L;

    public SidebarMenuBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(SidebarMenuBinding.class, 1381068840), sIncludes, sViewsWithIds));
    }

    private SidebarMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // super gets the recycler and linear layout from bindings; the title view's key also
        // serves as the local field count.
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(SidebarMenuBinding.class, -630926028), (UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(SidebarMenuBinding.class, -536645639)], (LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(SidebarMenuBinding.class, -508960222)]);
        this.menuContainer = (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(SidebarMenuBinding.class, -530434985)];
        this.menuContainer.setTag((Object) null);
        this.titleView = (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(SidebarMenuBinding.class, -630926028)];
        this.titleView.setTag((Object) null);
        setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Only fieldId 0, a change of the whole observable, marks bit 1; other ids return false and
     * cause no rebind.
     */
    private boolean onChangeViewModelTitle(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) return this.onChangeViewModelTitle((LiveData) object, fieldId);
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean set = true;
        // Only id 4 is accepted, the same id setViewModel notifies; any other id returns false, so
        // the caller knows the variable was not taken.
        if (4 == variableId) {
            this.setViewModel((SidebarViewModel) variable);
        } else set = false;
        return set;
    }

    @Override
    public void setViewModel(SidebarViewModel viewModel) {
        this.viewModel = viewModel;
        // OR keeps bits already pending, such as a title change, alongside the new bit 2.
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String title = null;
        SidebarViewModel model = this.viewModel;
        // Mask 7 covers bits 1, 2 and 4, so any pending change refreshes the text. For example,
        // after only setViewModel the flags are 2, and 2 & 7 = 2, which is not zero.
        long dirtyMask7 = dirtyFlags & 7L;
        if (dirtyMask7 != 0L) {
            LiveData<String> data = null;
            if (model != null) data = model.getTitle();
            // This runs even when data is null, so the LiveData of a replaced or cleared model
            // stops being observed.
            this.updateLiveDataRegistration(0, data);
            // title stays null when either the model or its LiveData is null, and that null is
            // what setText receives.
            if (data != null) title = data.getValue();
        }
        if (dirtyMask7 != 0L) TextViewBindingAdapter.setText(this.titleView, title);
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
            // This assigns instead of OR-ing, but bit 4 alone already passes the mask in
            // executeBindings.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // sidebar and menu_list go to slots 2 and 3 of the mapped array.
        sViewsWithIds.put(R.id.sidebar, 2);
        sViewsWithIds.put(R.id.menu_list, 3);
    }
}
