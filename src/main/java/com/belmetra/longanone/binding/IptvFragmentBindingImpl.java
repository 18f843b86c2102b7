/*
 * Drives the IPTV screen's visibility from two LiveData<Boolean> values on IptvViewModel, loading
 * and empty. setViewModel, invalidateAll and the LiveData callbacks each set a bit in mDirtyFlags
 * and request a rebind. executeBindings then takes and clears those bits, re-reads and
 * re-registers only the LiveData whose bits are set, and applies View visibility to the loading,
 * empty and list views. The private constructor runs on the views array that mapBindings produces
 * and ends with invalidateAll, so the first pass binds everything.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;

public class IptvFragmentBindingImpl extends IptvFragmentBinding {
    /**
     * There are no included layouts and no id-mapped views, so mapBindings finds every view
     * through its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;

    /**
     * Bit 0x1 means loading changed, 0x2 empty changed, 0x4 view model set and 0x8 full
     * invalidate. Starting at -1 sets every bit, so hasPendingBindings reports true until the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout rootLayout;
    private final LinearLayout loadingLayout;
    private final FrameLayout emptyLayout;

    public IptvFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(IptvFragmentBindingImpl.class, 22091264), includes, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Snapshot and clear under the lock, so a change that arrives while the views update sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        IptvViewModel viewModel = this.viewModel;
        int viewModelEmptyViewVISIBLEViewGONE = 0;
        LiveData<Boolean> viewModelLoading = null;
        LiveData<Boolean> viewModelEmpty = null;
        int viewModelLoadingViewINVISIBLEViewVISIBLE = 0;
        int viewModelEmptyViewINVISIBLEViewVISIBLE = 0;

        // 0xd covers loading, view model and invalidate, and 0xe covers empty, view model and
        // invalidate. For example, a new view model sets 0x4, which matches both masks, so both
        // LiveData are re-read. An empty-only change sets 0x2, which matches 0xe but not 0xd, so
        // loadingLayout is left as it is.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Slot 0 ties this LiveData to case 0 of onFieldChange. Registering the current
                // object in the slot means a LiveData from a replaced view model no longer drives
                // this binding.
                updateLiveDataRegistration(0, viewModelLoading);


                // safeUnbox turns a null value, or a null LiveData when no view model is set, into
                // false, so the default is not loading.
                boolean viewModelLoadingBoolean = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelLoadingBoolean) {
                        // These extra bits only record which branch was taken. The visibility
                        // below is computed directly from the boolean.
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.INVISIBLE : View.VISIBLE
                viewModelLoadingViewINVISIBLEViewVISIBLE = viewModelLoadingBoolean ? View.INVISIBLE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.empty
                    viewModelEmpty = viewModel.getEmpty();
                }
                // Slot 1 pairs with case 1 of onFieldChange, which sets bit 0x2.
                updateLiveDataRegistration(1, viewModelEmpty);


                boolean viewModelEmptyBoolean = ViewDataBinding.safeUnbox(viewModelEmpty != null ? viewModelEmpty.getValue() : null);
                if ((dirtyFlags & 0xeL) != 0) {
                    // If true, emptyLayout is shown and the list becomes INVISIBLE, which keeps
                    // its space. If false, the list is shown and emptyLayout becomes GONE.
                    if (viewModelEmptyBoolean) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.empty.getValue()) ? View.VISIBLE : View.GONE
                viewModelEmptyViewVISIBLEViewGONE = viewModelEmptyBoolean ? View.VISIBLE : View.GONE;
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.empty.getValue()) ? View.INVISIBLE : View.VISIBLE
                viewModelEmptyViewINVISIBLEViewVISIBLE = viewModelEmptyBoolean ? View.INVISIBLE : View.VISIBLE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // Both empty-driven views are updated in the same pass from one boolean, so the list
            // and the placeholder stay consistent.
            this.recyclerView.setVisibility(viewModelEmptyViewINVISIBLEViewVISIBLE);
            this.emptyLayout.setVisibility(viewModelEmptyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // If loading is true, loadingLayout becomes INVISIBLE; if it is false or null, it
            // becomes VISIBLE.
            this.loadingLayout.setVisibility(viewModelLoadingViewINVISIBLEViewVISIBLE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including the initial -1, means executeBindings has not yet
            // consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x8 alone matches both 0xd and 0xe, so the next pass
            // recomputes every view.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The unchecked cast relies on slot 0 being registered only with the loading
                // LiveData in executeBindings.
                return onLoadingChanged((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onEmptyChanged((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the loading bit. Returning true tells the base class that a rebind is
     * needed.
     */
    private boolean onLoadingChanged(LiveData<Boolean> viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the empty LiveData, setting bit 0x2 so that only the empty-driven views
     * refresh.
     */
    private boolean onEmptyChanged(LiveData<Boolean> viewModelEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private IptvFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The views array comes from mapBindings, and each index into it is resolved through
        // DataBinderLayoutIdLoader for this class.
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(IptvFragmentBindingImpl.class, -1867937798)
                , (UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvFragmentBindingImpl.class, -1867937798)]
        );
        // Clearing each tag removes the marker data binding used to locate the view, which leaves
        // the tag free for other code.
        this.recyclerView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvFragmentBindingImpl.class, -1889412561)];
        this.rootLayout.setTag(null);
        this.loadingLayout = (LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvFragmentBindingImpl.class, -1989903604)];
        this.loadingLayout.setTag(null);
        this.emptyLayout = (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvFragmentBindingImpl.class, -1895623215)];
        this.emptyLayout.setTag(null);
        // Marks root with this binding so it can be looked up from the view later.
        setRootTag(root);
        // Sets bit 0x8 and schedules the first executeBindings. With no model, loading and empty
        // both read false, so loadingLayout and the list are VISIBLE and emptyLayout is GONE.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        switch(variableId) {
            // Variable id 4 is the only one accepted, matching the id passed to
            // notifyPropertyChanged in setViewModel. Other ids return false, so callers can tell
            // nothing was set.
            case 4 :
                setViewModel((IptvViewModel) value);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
        /**
         * Stores the model, flags bit 0x4 and notifies observers of id 4. requestRebind then
         * schedules executeBindings, which re-reads both LiveData from the new model. Passing null
         * makes both booleans fall back to false.
         */
        public void setViewModel(IptvViewModel ViewModel) {
            this.viewModel = ViewModel;
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
        }
}
