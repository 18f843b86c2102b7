/*
 * Binds a list layout to an IptvViewModel so that one icon is set to INVISIBLE while the model's
 * loading LiveData holds true, and VISIBLE otherwise. Bit 0x1 marks a loading change, 0x2 a new
 * view model and 0x4 a full invalidation. executeBindings takes and clears these bits and, when
 * any is set, reads the LiveData again and sets the icon's visibility.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.xtream_pure.R;

@SuppressWarnings({"unchecked", "deprecation"})
public class IptvListBindingImpl extends IptvBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // data_list has an id but no binding expression; mapBindings places it at slot 2 of the
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.data_list, 2);
    }

    @NonNull
    private final AppCompatImageView statusIcon;
    @NonNull
    private final FrameLayout listFrame;
    // Stays all ones until the constructor's invalidateAll sets exactly 0x4.
    private long dirtyFlags = -1L;

    public IptvListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(IptvListBindingImpl.class, 915433790), sIncludes, sViewsWithIds));
    }

    // Passes the list to the base class, keeps the frame and the icon, and clears their mapping
    // tags. Then it invalidates so the first pass sets the icon.
    private IptvListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(IptvListBindingImpl.class, -1096561079),
                (UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvListBindingImpl.class, -974595273)]);
        this.listFrame = (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvListBindingImpl.class, -996070036)];
        this.listFrame.setTag(null);
        this.statusIcon = (AppCompatImageView) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvListBindingImpl.class, -1096561079)];
        this.statusIcon.setTag(null);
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
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // Only fieldId 0, a change of the whole value, marks bit 0x1; other ids return false.
    private boolean onChangeLoading(androidx.lifecycle.LiveData<java.lang.Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
            return onChangeLoading(Loading);
        }
        return false;
    }

    private boolean onChangeLoading(androidx.lifecycle.LiveData<java.lang.Boolean> Loading) {
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    // Slot 0, registered in executeBindings, is the only observed LiveData; any other slot returns
    // false.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    // Only variable id 4 is accepted and routed to setViewModel; any other id returns false.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((IptvViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    // Marks 0x2 so the next pass takes the loading LiveData from the new model and moves the
    // observer to it. With null, loading reads as false and the icon becomes VISIBLE.
    public void setViewModel(@Nullable IptvViewModel ViewModel) {
        viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    // Copies and clears the bits under the lock. Mask 0x7 holds all three bits, so any change
    // reads loading again.
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean ViewModelInvisible = false;
        int ViewModelInvisibleViewINVISIBLEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> Loading = null;
        java.lang.Boolean loadingGetValue = null;
        com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {
                // read ViewModel.getLoading()
                if (viewModel != null) {
                    Loading = viewModel.getLoading();
                }
                updateLiveDataRegistration(0, Loading);


                if (Loading != null) {
                    // read ViewModel.getLoading().getValue()
                    loadingGetValue = Loading.getValue();
                }


                // read safeUnbox(ViewModel.getLoading().getValue())
                ViewModelInvisible = ViewDataBinding.safeUnbox(loadingGetValue);
                if ((dirtyFlags & 0x7L) != 0) {
                    if (ViewModelInvisible) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }


                // read safeUnbox(ViewModel.getLoading().getValue()) ? View.INVISIBLE : View.VISIBLE
                ViewModelInvisibleViewINVISIBLEViewVISIBLE = ViewModelInvisible ? View.INVISIBLE : View.VISIBLE;
            }
        }
        // Example: loading true gives INVISIBLE, which keeps the icon's space in the layout; false
        // or no value yet gives VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.statusIcon.setVisibility(ViewModelInvisibleViewINVISIBLEViewVISIBLE);
        }
    }
}
