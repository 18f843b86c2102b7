/*
 * Binds the EPG player screen to its view model. The title LiveData sets titleText, the clock
 * LiveData's time text sets a second TextView, and the view model itself is handed to the included
 * controller bar. The bar is a child binding, so the lifecycle owner, pending checks, invalidation
 * and executeBindings are forwarded to it. Change callbacks and setters set bits in dirtyFlags and
 * request a rebind, and executeBindings clears them under the lock and updates only matching
 * views. Bits: 1 controller bar, 2 title, 4 clock, 8 view model, 16 full refresh.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.belmetra.longanone.module.iptv.viewmodel.IptvEpgPlayerViewModel;
import com.belmetra.longanone.ui.status.ClockLiveData;
import com.belmetra.longanone.xtream_pure.R;

public class IptvEpgPlayerBindingImpl extends IptvEpgPlayerBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        // Six binding slots. The player_controller_bar include sits inside the view at slot 3 and
        // its binding goes to slot 4, while title_container is found by id at slot 5.
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(3, new String[] { "player_controller_bar" }, new int[] { 4 }, new int[] { R.layout.player_controller_bar });
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.title_container, 5);
    }
    // Bit flags marking which bound values need to be refreshed
    private long dirtyFlags = -1L;
    private final FrameLayout overlayFrame;
    private final TextView subtitleText;

    public IptvEpgPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(IptvEpgPlayerBindingImpl.class, -224145842), includedLayouts, viewsWithIds));
    }
    /**
     * Sets bit 1 for a field id 0 change in the included bar; the bar itself is refreshed by
     * executeBindingsOn on every pass.
     */
    private boolean onChangeControllerBar(StateLayoutBinding bar, int arg1) {
        if (arg1 == 0) {
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(LiveData<String> data, int arg1) {
        if (arg1 == 0) {
            synchronized(this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeControllerState(ClockLiveData data, int arg1) {
        if (arg1 == 0) {
            synchronized(this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slots 1 and 2 match the updateLiveDataRegistration calls for the title and the clock in
     * executeBindings.
     */
    @Override
    protected boolean onFieldChange(int arg1, Object data, int arg2) {
        switch (arg1) {
            case 0:
                return this.onChangeControllerBar((StateLayoutBinding) data, arg2);
            case 1:
                return this.onChangeTitle((LiveData<String>) data, arg2);
            case 2:
                return this.onChangeControllerState((ClockLiveData) data, arg2);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarding keeps the included bar's LiveData observers on the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.playerControllerBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int arg, Object variable) {
        boolean viewModelBound = false;
        if (4 == arg) {
            setViewModel((IptvEpgPlayerViewModel) variable);
            viewModelBound = true;
        }
        return viewModelBound;
    }

    public void setViewModel(IptvEpgPlayerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 8 is in masks 24, 26 and 28, so a new view model re-reads the title and the
            // clock and is passed again to the controller bar.
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        IptvEpgPlayerViewModel viewModel = this.viewModel;
        String title = null;
        String subtitle = null;
        LiveData titleLiveData = null;
        LiveData controllerState = null;
        // 30 is bits 2, 4, 8 and 16; within it, 26 selects the title path and 28 the clock path.
        if ((30L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 26L) != 0L) {
                if (viewModel != null) {
                    titleLiveData = viewModel.getTitle();
                }
                this.updateLiveDataRegistration(1, titleLiveData);
                if (titleLiveData != null) {
                    title = (String) titleLiveData.getValue();
                }
            }
            if ((dirtyFlags & 28L) != 0L) {
                if (viewModel != null) {
                    controllerState = viewModel.getClock();
                }
                this.updateLiveDataRegistration(2, controllerState);
                ClockLiveData.TimeText bean = null;
                if (controllerState != null) {
                    bean = (ClockLiveData.TimeText) controllerState.getValue();
                }
                // A null view model, LiveData or value leaves subtitle null, so the text view
                // shows nothing.
                if (bean != null) {
                    subtitle = bean.getTime();
                }
            }
        }
        // 24 is bits 8 and 16: the controller bar gets the view model only when it is replaced or
        // on a full refresh, and it may receive null.
        if ((dirtyFlags & 24L) != 0L) {
            this.playerControllerBar.setLoadState(viewModel);
        }
        if ((28L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((26L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
        // Runs the included bar's own pending bindings on every pass, after this binding's views
        // are set.
        ViewDataBinding.executeBindingsOn(this.playerControllerBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included bar also counts as pending for this binding.
        if (this.playerControllerBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 16 is kept, and masks 24, 26 and 28 all include it. The bar keeps its own
            // flags, so it is invalidated separately.
            this.dirtyFlags = 16L;
        }
        this.playerControllerBar.invalidateAll();
        this.requestRebind();
    }

    private IptvEpgPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(IptvEpgPlayerBindingImpl.class, -2141860319),
                (StateLayoutBinding) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvEpgPlayerBindingImpl.class, -2106461373)],
                (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvEpgPlayerBindingImpl.class, -2141860319)],
                (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvEpgPlayerBindingImpl.class, 2058826588)],
                (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvEpgPlayerBindingImpl.class, 2114153782)]);
        // Makes this binding the container of the included bar, so the bar's rebind requests are
        // routed through it.
        this.setContainedBinding(this.playerControllerBar);
        this.playerContainer.setTag((Object) null);
        this.overlayFrame = (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvEpgPlayerBindingImpl.class, -2135649665)];
        this.overlayFrame.setTag((Object) null);
        this.subtitleText = (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(IptvEpgPlayerBindingImpl.class, -2114174902)];
        this.subtitleText.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
