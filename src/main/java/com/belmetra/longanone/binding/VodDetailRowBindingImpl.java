/*
 * Binds a VOD detail row to a VodDetailRowViewModel so that its recycler list and an included
 * no-movie placeholder are shown alternately. setModel stores the model and marks it dirty.
 * executeBindings reads the model's rowVisibility LiveData and registers it under field 0, and
 * each later change comes back through onFieldChange, sets bit 0x1 and triggers another pass. The
 * dirty bits are 0x1 for a changed value, 0x2 for a new model and 0x4 for a full rebind. The
 * included placeholder binding keeps its own flags and is invalidated, checked, given the
 * lifecycle owner and executed alongside this one.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.module.vod.viewmodel.VodDetailRowViewModel;
import com.belmetra.longanone.xtream_pure.R;

/**
 * Binding for a row with a recycler list, a title and an included no-movie layout. The model's row
 * visibility LiveData decides whether the list or the placeholder is shown.
 */
@SuppressWarnings("unchecked")
public class VodDetailRowBindingImpl extends VodDetailRowBinding {

    /**
     * These tell mapBindings which views go into which slot of the bindings array, and where the
     * included layout's binding goes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array is sized for the four views in bindings. The root at index 0 includes one
        // layout, which is mapped into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"vod_card_item_no_movie"}, new int[] {2}, new int[] {R.layout.vod_card_item_no_movie});
        sViewsWithIds = new SparseIntArray();
        // The title has no binding expression, so it is only looked up by id and stored in slot 3.
        sViewsWithIds.put(com.belmetra.lib.commons.webapi.R.id.title, 3);
    }
    // views
    @NonNull
    private final LinearLayout containerLayout;
    /**
     * The included placeholder binding; executeBindings toggles the visibility of its root view.
     */
    @NonNull
    private final TextBinding noMovieLayout;

    /**
     * Maps every view and the included layout under root in one walk, then hands the array to the
     * private constructor.
     */
    public VodDetailRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(VodDetailRowBindingImpl.class, 358688148), sIncludes, sViewsWithIds));
    }
    private VodDetailRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(VodDetailRowBindingImpl.class, -1653306720),
            (UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(VodDetailRowBindingImpl.class, -1653306720)], (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(VodDetailRowBindingImpl.class, -1559026331)]);
        // The binding tags that mapBindings left on the recycler and the container are cleared
        // once the views are held.
        this.recyclerView.setTag(null);
        this.containerLayout = (LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(VodDetailRowBindingImpl.class, -1552815677)];
        this.containerLayout.setTag(null);
        this.noMovieLayout = (TextBinding) bindings[DataBinderLayoutIdLoader.getBindingId2(VodDetailRowBindingImpl.class, -1531340914)];
        // Registers the included binding so that its rebinds and lifecycle owner follow this one.
        setContainedBinding(this.noMovieLayout);
        setRootTag(root);
        // Must come after noMovieLayout is assigned, because invalidateAll calls
        // noMovieLayout.invalidateAll and would throw on a null field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidate bit. It falls inside the 0x7 mask in executeBindings, so
            // the next pass evaluates everything.
            mDirtyFlags = 0x4L;
        }
        // The included binding keeps its own dirty flags, so it must be invalidated separately.
        noMovieLayout.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts as pending here.
        if (noMovieLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 4 is the model. Any other id returns false and changes nothing.
        if (4 == variableId) {
            // A value that is not a VodDetailRowViewModel throws ClassCastException; null is
            // accepted and clears the model.
            setModel((VodDetailRowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null model is allowed: the next pass unregisters the LiveData, unboxes the missing value
     * to false and shows the list.
     */
    public void setModel(@Nullable VodDetailRowViewModel Model) {
        this.viewModel = Model;
        synchronized (this) {
            // 0x2 marks a new model. It is covered by the 0x7 mask, so rowVisibility is fetched
            // and registered again.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of property 4, then schedules a pass that picks up bit 0x2.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        noMovieLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the rowVisibility LiveData, is registered, so any other id is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeRowVisibility((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRowVisibility(LiveData<Boolean> RowVisibility, int fieldId) {
        // Only fieldId 0, a change of the LiveData value, marks the row dirty. Other ids return
        // false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock. Changes that arrive during this pass set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> rowVisibility = null;
        Boolean rowVisibilityGetValue = null;
        boolean safeUnboxRowVisibilityGetValue = false;
        // These hold View.VISIBLE or View.GONE. Their starting 0 never reaches a view, because the
        // views are set only under the same 0x7 mask that assigns them.
        int isRowVisibilityGetValueRecyclerViewAndroidxDatabindingViewDataBindingIsNoMovieLayoutVModelVISIBILITYGONEAndroidVIEWVISIBLE = 0;
        int isRowVisibilityGetValueNoMovieLayoutVModelVISIBLEAndroidVIEWVISIBLE = 0;
        VodDetailRowViewModel viewModel = this.viewModel;

        // Worked example: with the model already set, rowVisibility changing to true sets 0x1.
        // This pass sees 0x1 & 0x7 = 0x1 and reads true, so the placeholder becomes VISIBLE and
        // the list GONE.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // getRowVisibility is fetched again on every pass the mask covers, so if the
                    // model returns a different LiveData, that one is registered in place of the
                    // old one.
                    rowVisibility = viewModel.getRowVisibility();
                }
            // Slot 0 matches case 0 in onFieldChange. Passing null when there is no model drops
            // the previous observer.
            updateLiveDataRegistration(0, rowVisibility);

            if (rowVisibility != null) {
                rowVisibilityGetValue = rowVisibility.getValue();
            }
            // A null model, null LiveData or null value all unbox to false. The list is then
            // VISIBLE and the placeholder GONE.
            safeUnboxRowVisibilityGetValue = ViewDataBinding.safeUnbox(rowVisibilityGetValue);
        if((dirtyFlags & 0x7L) != 0) {
            if(safeUnboxRowVisibilityGetValue) {
                    // Bits 0x8 to 0x40 only record which branch was taken. Nothing below reads
                    // them.
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
        }

        // the no-movie placeholder and the list are shown alternately
        isRowVisibilityGetValueNoMovieLayoutVModelVISIBLEAndroidVIEWVISIBLE = safeUnboxRowVisibilityGetValue ? View.VISIBLE : View.GONE;

        isRowVisibilityGetValueRecyclerViewAndroidxDatabindingViewDataBindingIsNoMovieLayoutVModelVISIBILITYGONEAndroidVIEWVISIBLE = safeUnboxRowVisibilityGetValue ? View.GONE : View.VISIBLE;
        }
        // When only the included binding is pending, the mask gives 0 and both views keep their
        // current visibility.
        if ((dirtyFlags & 0x7L) != 0) {
            this.recyclerView.setVisibility(isRowVisibilityGetValueRecyclerViewAndroidxDatabindingViewDataBindingIsNoMovieLayoutVModelVISIBILITYGONEAndroidVIEWVISIBLE);
            this.noMovieLayout.getRoot().setVisibility(isRowVisibilityGetValueNoMovieLayoutVModelVISIBLEAndroidVIEWVISIBLE);
        }
        // Runs the included binding after this binding has set its views.
        ViewDataBinding.executeBindingsOn(noMovieLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
