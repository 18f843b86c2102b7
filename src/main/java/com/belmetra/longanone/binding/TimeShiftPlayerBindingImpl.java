/*
 * Drives the time-shift player screen from its view model. setViewModel stores the model and marks
 * bit 0x8. executeBindings reads the model's title and clock LiveData, registers both so that
 * their changes reach onFieldChange, and writes the title and the clock's time text into two text
 * views. The included controller bar binding shares this binding's lifecycle owner, invalidation
 * and pending state, and it is executed at the end of every pass. The constructor ends with
 * invalidateAll, which raises bit 0x10 for a full first pass.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.belmetra.longanone.module.iptv.viewmodel.IptvTimeShiftPlayerViewModel;
import com.belmetra.longanone.ui.status.ClockLiveData;
import com.belmetra.longanone.xtream_pure.R;

public class TimeShiftPlayerBindingImpl extends TimeShiftPlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes = new ViewDataBinding.IncludedLayouts(6);
        // the controller bar layout is included into view 3 as binding 4
        includes.setIncludes(3, new String[] {"player_controller_bar"}, new int[] {4}, new int[] {R.layout.player_controller_bar});
        // The title container is found by its resource id and mapped to slot 5.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.title_container, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout titleContainer2;
    @NonNull
    private final TextView titleView2;

    public TimeShiftPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(TimeShiftPlayerBindingImpl.class,-135912441), includes, viewIds));
    }
    private TimeShiftPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(TimeShiftPlayerBindingImpl.class,-2053626918)
            , (StateLayoutBinding) bindings[DataBinderLayoutIdLoader.getBindingId2(TimeShiftPlayerBindingImpl.class,-2018227972)]
            , (android.widget.FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(TimeShiftPlayerBindingImpl.class,-2053626918)]
            , (android.widget.TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(TimeShiftPlayerBindingImpl.class,2147059989)]
            , (android.widget.FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(TimeShiftPlayerBindingImpl.class,-2092580113)]
            );
        // Registering the included binding makes it a child of this one, so a rebind it requests
        // goes through this binding.
        this.setContainedBinding(controllerBar);

        // Every mapped view has its tag cleared. titleContainer2 and titleView2 are views separate
        // from the superclass fields with similar names; titleView2 receives the clock text.
        this.titleContainer.setTag(null);
        this.titleContainer2 = (android.widget.FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(TimeShiftPlayerBindingImpl.class,-2047416264)];
        this.titleContainer2.setTag(null);
        this.titleView2 = (android.widget.TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(TimeShiftPlayerBindingImpl.class,-2025941501)];
        this.titleView2.setTag(null);
        this.titleView.setTag(null);

        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is the full-refresh bit. Every mask in executeBindings includes it, so the next
            // pass writes every view, and the controller bar is invalidated as well.
            mDirtyFlags = 0x10L;
        }
        controllerBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work waiting in the included controller bar also counts as pending, even when this
        // binding's own flags are clear.
        if (controllerBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the viewModel variable
        if (4 == variableId) {
            setViewModel((IptvTimeShiftPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable IptvTimeShiftPlayerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass re-read both LiveData and pass the model to the
            // controller bar. notifyPropertyChanged(4) informs observers of this binding.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included controller bar gets the same lifecycle owner, so its LiveData observation
        // follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        controllerBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 1 is the title LiveData and local field 2 is the clock, matching the
        // registrations in executeBindings. Each handler returns true, after setting its dirty
        // bit, only for fieldId 0; a true result asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeController((StateLayoutBinding) object, fieldId);
            case 1 :
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeState((ClockLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeController(StateLayoutBinding controller, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTitle(LiveData<String> title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeState(ClockLiveData clock, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belmetra.longanone.module.iptv.viewmodel.IptvTimeShiftPlayerViewModel viewModel = this.viewModel;
        java.lang.String time = null;
        androidx.lifecycle.LiveData timeText = null;
        ClockLiveData.TimeText timeTextValue = null;
        androidx.lifecycle.LiveData<java.lang.String> title = null;
        java.lang.String titleAndroidxDatabindingViewDataBindingSafeUnboxTitle = null;

        // Mask 0x1e covers every bit except the controller bar's 0x1. A change reported only by
        // the controller bar therefore reads nothing from the model, although the included binding
        // is still executed at the end.
        if ((dirtyFlags & 0x1eL) != 0) {


            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        title = viewModel.getTitle();
                    }
                // Registration also runs with a null title, which drops any observer on a previous
                // LiveData when the model changes or is cleared. A later change from the new
                // LiveData arrives as local field 1 and sets bit 0x2.
                updateLiveDataRegistration(1, title);


                if (title != null) {
                    // read viewModel.title.getValue()
                    titleAndroidxDatabindingViewDataBindingSafeUnboxTitle = title.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timeText
                        timeText = viewModel.getClock();
                    }
                updateLiveDataRegistration(2, timeText);


                // The clock value is cast to ClockLiveData.TimeText. A null model, a null LiveData
                // or a null value all leave time null, so titleView2 is given null text.
                if (timeText != null) {
                    // read viewModel.timeText.getValue()
                    timeTextValue = (ClockLiveData.TimeText) timeText.getValue();
                }


                if (timeTextValue != null) {
                    // read viewModel.timeText.getValue().time
                    time = timeTextValue.getTime();
                }
            }
        }
        // The controller bar receives the whole view model only on a model change or a full
        // refresh, not when the title or the clock changes.
        if ((dirtyFlags & 0x18L) != 0) {

            this.controllerBar.setLoadState(viewModel);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView2, time);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleAndroidxDatabindingViewDataBindingSafeUnboxTitle);
        }
        // The included binding runs after this one's writes, so the controller bar reflects the
        // view model just passed to it.
        ViewDataBinding.executeBindingsOn(controllerBar);
    }
    // dirty flag: 0x1 controller bar, 0x2 title, 0x4 time text, 0x8 view model, 0x10 invalidate all
    private  long mDirtyFlags = -1L;
}
