/*
 * Shows either the list or the right-hand container, based on the Boolean LiveData from the
 * IptvViewModel's getEmpty(). A change to that LiveData (slot 0) or to the view model sets a dirty
 * bit and leads to a rebind. executeBindings takes the bits, registers the current LiveData again
 * and writes both visibilities in one step. The constructor assigns and untags the views before
 * invalidateAll requests the first pass.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;

/**
 * Switches between the list and the right container based on the view model's list-hidden state.
 */
public class BaseIptvListBindingImpl extends BaseIptvListBinding  {

    /**
     * Both static tables are null, so mapBindings finds the views only through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    @NonNull
    private final FrameLayout leftContainer;
    @NonNull
    private final FrameLayout rightContainer;

    /**
     * Starts with every bit set, so the first pass applies both visibilities.
     */
    private long dirtyFlags = -1L;

    /**
     * Maps the views under root and passes the array to the private constructor at the end of the
     * class.
     */
    public BaseIptvListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(BaseIptvListBindingImpl.class, -611203591), INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, in executeBindings. Every other slot returns false.
        switch(localFieldId) {
            case 0:
                return onChangeVisibilityFlag((LiveData)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Returns true only for field id 0, which tells the caller that a rebind is needed.
     */
    private boolean onChangeVisibilityFlag(LiveData<Boolean> data, int bitValue) {
        // A field id of 0 means the LiveData value changed. Other ids are ignored and request no
        // rebind.
        if (bitValue != 0) {
            return false;
        } else {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Variable id 4 is the view model. Any other id is reported as unhandled.
        if (4 == variableId) {
            // A value of any other type throws ClassCastException. null is accepted.
            this.setViewModel((IptvViewModel)variable);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setViewModel(@Nullable IptvViewModel viewModel) {
        // With a null model, the next pass drops the LiveData observer and shows the list.
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        // notifyPropertyChanged lets listeners on this binding see the new model, and
        // requestRebind schedules executeBindings.
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized(this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Read once so the whole pass works with a single model.
        IptvViewModel model = viewModel;
        // Dirty bit 0 follows the observed LiveData, bit 1 the view model, bit 2 a full rebind.
        long stateDirty = dirty & 7L;
        // Starts as VISIBLE (0) and changes only when the value is true.
        int recyclerVisibility = 0;
        int rightVisibility;

        if (stateDirty != 0L) {
            LiveData<Boolean> liveData = null;
            if (model != null) {
                // Fetched on any of bits 0 to 2, even for a plain value change, where the same
                // LiveData is simply registered again.
                liveData = model.getEmpty();
            }

            // Registration is redone each pass, so only the current model's LiveData is observed.
            this.updateLiveDataRegistration(0, liveData);
            // A null model or null value unboxes to false, which keeps the list visible and the
            // right container GONE.
            boolean status = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);

            if (stateDirty != 0L) {
                // Bits 3 to 6 only record which branch was taken.
                if (status) {
                    dirty |= 16L;
                    dirty |= 64L;
                } else {
                    dirty |= 8L;
                    dirty |= 32L;
                }
            }

            // True shows the right container and sets the list to INVISIBLE (4), which keeps its
            // layout space, unlike GONE. For example, hidden = true gives list 4 and right 0;
            // hidden = false gives list 0 and right 8.
            if (status) {
                rightVisibility = 0;
            } else {
                rightVisibility = 8;
            }

            if (status) {
                recyclerVisibility = 4;
            }
        } else {
            // Needed only for definite assignment. The write below is skipped in this branch
            // because it tests the same bits.
            rightVisibility = 0;
        }

        // Both views are written together whenever any of bits 0 to 2 changed, so they never
        // disagree.
        if ((dirty & 7L) != 0L) {
            // recyclerView is the superclass field set by the super call in the private
            // constructor.
            recyclerView.setVisibility(recyclerVisibility);
            this.rightContainer.setVisibility(rightVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after any
            // setViewModel or observed change.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 2 is set, and it falls inside the 7L mask, so a full rebind re-evaluates
            // the state.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    private BaseIptvListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(BaseIptvListBindingImpl.class, 1671768836), (UIRecyclerView)bindings[DataBinderLayoutIdLoader.getBindingId2(BaseIptvListBindingImpl.class, 1671768836)]);
        // Tags used while mapping are cleared from each view.
        this.recyclerView.setTag((Object)null);
        this.leftContainer = (FrameLayout)bindings[DataBinderLayoutIdLoader.getBindingId2(BaseIptvListBindingImpl.class, 1772259879)];
        this.leftContainer.setTag((Object)null);
        this.rightContainer = (FrameLayout)bindings[DataBinderLayoutIdLoader.getBindingId2(BaseIptvListBindingImpl.class, 1793734642)];
        this.rightContainer.setTag((Object)null);
        this.setRootTag(root);
        // Runs last, so all three views are assigned before the first bind is requested.
        this.invalidateAll();
    }
}
