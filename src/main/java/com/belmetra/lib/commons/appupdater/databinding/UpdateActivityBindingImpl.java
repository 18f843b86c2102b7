/*
 * Binding for the update screen that copies five LiveData values from a DownloadViewModel2 into
 * text views and toggles the error text against the progress bar. Changes arrive either through
 * setViewModel or through onFieldChange when an observed LiveData fires; both set bits in
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock and re-registers each affected LiveData slot. It then writes only the views whose
 * slot bit, the viewModel bit or the invalidate bit is set.
 */
package com.belmetra.lib.commons.appupdater.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.belmetra.lib.commons.appupdater.BindingVariables;
import com.belmetra.lib.commons.appupdater.UpdateInfo;
import com.belmetra.lib.commons.appupdater.ViewIds;
import com.belmetra.lib.commons.appupdater.ui.DownloadViewModel2;
import com.belmetra.lib.commons.filedownloader.DownloadInfo;

/**
 * LiveData slots: 0 mac to macText, 1 version to statusText, 2 serial to serialText, 3 versionName
 * to versionNameText, 4 downloadInfo to error and progress visibility.
 */
public class UpdateActivityBindingImpl extends UpdateActivityBinding {
    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the button's id to binding index 7; the other views reach the bindings array through
     * mapBindings by their tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // bits 0-4: observed LiveData fields, bit 5: viewModel, bit 6: invalidateAll
    private long dirtyFlags;

    private final FrameLayout rootLayout;

    private final TextView statusText;

    private final TextView errorText;

    private final TextView versionNameText;

    private final TextView macText;

    private final TextView serialText;

    static {
        sViewsWithIds.put(ViewIds.primaryViewId, 7);
    }

    public UpdateActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of eight views, and the private constructor casts each index
        // to a fixed field, so the indices must match the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private UpdateActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five is the number of LiveData slots, matching indices 0 to 4 in onFieldChange and
        // updateLiveDataRegistration. Index 7 is the button and index 2 the progress bar.
        super(bindingComponent, root, 5, (Button) bindings[7], (NumberProgressBar) bindings[2]);
        dirtyFlags = -1L;
        rootLayout = (FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        rootLayout.setTag(null);
        statusText = (TextView) bindings[1];
        statusText.setTag(null);
        errorText = (TextView) bindings[3];
        errorText.setTag(null);
        versionNameText = (TextView) bindings[4];
        versionNameText.setTag(null);
        macText = (TextView) bindings[5];
        macText.setTag(null);
        serialText = (TextView) bindings[6];
        serialText.setTag(null);
        progressBar.setTag(null);
        // Stores this binding on the root view so that it can be looked up from the view later.
        setRootTag(root);
        // Replaces the all-ones value with only the invalidate bit 0x40 and schedules the first
        // executeBindings, which fills every view.
        invalidateAll();
    }

    /**
     * Slot 4 handler: marks bit 4 (0x10), which makes executeBindings recompute the error and
     * progress visibility.
     */
    private boolean onChangeDownloadInfo(LiveData<DownloadInfo<UpdateInfo>> object, int fieldId) {
        if(fieldId == BindingVariables.dataVariable) {
            // This lock pairs with the one in executeBindings, so a bit set while a binding pass
            // runs is kept for the next pass.
            synchronized(this) {
                dirtyFlags = dirtyFlags | 0x01 << 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 handler: marks bit 1 (0x02), which refreshes statusText from the version LiveData.
     */
    private boolean onChangeStatusText(LiveData<String> object, int fieldId) {
        if(fieldId == BindingVariables.dataVariable) {
            synchronized(this) {
                dirtyFlags = dirtyFlags | 0x01 << 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 handler: marks bit 0 (0x01), which refreshes macText.
     */
    private boolean onChangeTitleText(LiveData<String> object, int fieldId) {
        if(fieldId == BindingVariables.dataVariable) {
            synchronized(this) {
                dirtyFlags = dirtyFlags | 0x01 << 0;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 handler: marks bit 2 (0x04), which refreshes serialText.
     */
    private boolean onChangeMd5Text(LiveData<String> object, int fieldId) {
        if(fieldId == BindingVariables.dataVariable) {
            synchronized(this) {
                dirtyFlags = dirtyFlags | 0x01 << 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 handler: marks bit 3 (0x08), which refreshes versionNameText.
     */
    private boolean onChangeSizeText(LiveData<String> object, int fieldId) {
        if(fieldId == BindingVariables.dataVariable) {
            synchronized(this) {
                dirtyFlags = dirtyFlags | 0x01 << 3;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onChangeTitleText((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeStatusText((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeMd5Text((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeSizeText((LiveData<String>) object, fieldId);
            case 4 :
                return onChangeDownloadInfo((LiveData<DownloadInfo<UpdateInfo>>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only viewModelVariable (id 4) is accepted; any other id returns false, telling the
        // caller this layout has no such variable.
        boolean variableSet = true;
        if(BindingVariables.viewModelVariable == variableId) {
            setViewModel((DownloadViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 5 (0x20), which every mask in executeBindings includes, so a new view model
     * re-registers all slots and rewrites all views. requestRebind schedules that pass.
     */
    public void setViewModel(DownloadViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags = dirtyFlags | 0x01 << 5;
        }
        notifyPropertyChanged(BindingVariables.viewModelVariable);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so changes that arrive during this pass
        // set fresh bits instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.belmetra.lib.commons.appupdater.ui.DownloadViewModel2 viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelStatusText = null;
        boolean viewModelDownloadInfoStateError = false;
        java.lang.String viewModelSerialLiveDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelMacLiveData = null;
        int viewModelDownloadInfoStateErrorViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelVersionNameLiveData = null;
        java.lang.String viewModelMacLiveDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSerialLiveData = null;
        int viewModelDownloadInfoStateErrorViewError2 = 0;
        java.lang.String viewModelStatusTextGetValue = null;
        androidx.lifecycle.LiveData<com.belmetra.lib.commons.filedownloader.DownloadInfo<com.belmetra.lib.commons.appupdater.UpdateInfo>> viewModelDownloadInfo = null;
        java.lang.String viewModelVersionNameLiveDataGetValue = null;

        // 0x7f covers bits 0 to 6, and each mask below is one slot bit plus 0x60 (the viewModel
        // and invalidate bits). For example, a serial change alone leaves 0x04, so only the 0x64
        // block runs and only serialText is written.
        if((dirtyFlags & 0x7fL) != 0) {

            if((dirtyFlags & 0x61L) != 0) {

                // With a null viewModel, the LiveData stays null and null is registered for the
                // slot, so the matching view is later written with null text.
                if(viewModel != null) {
                    viewModelMacLiveData = viewModel.getMacLiveData();
                }
                // Registering again on each pass means that a LiveData instance replaced in the
                // view model is observed in place of the old one.
                updateLiveDataRegistration(0, viewModelMacLiveData);

                if(viewModelMacLiveData != null) {
                    viewModelMacLiveDataGetValue = viewModelMacLiveData.getValue();
                }
            }
            if((dirtyFlags & 0x62L) != 0) {

                if(viewModel != null) {
                    viewModelStatusText = viewModel.getVersionLiveData();
                }
                updateLiveDataRegistration(1, viewModelStatusText);

                if(viewModelStatusText != null) {
                    viewModelStatusTextGetValue = viewModelStatusText.getValue();
                }
            }
            if((dirtyFlags & 0x64L) != 0) {

                if(viewModel != null) {
                    viewModelSerialLiveData = viewModel.getSerialLiveData();
                }
                updateLiveDataRegistration(2, viewModelSerialLiveData);

                if(viewModelSerialLiveData != null) {
                    viewModelSerialLiveDataGetValue = viewModelSerialLiveData.getValue();
                }
            }
            if((dirtyFlags & 0x68L) != 0) {

                if(viewModel != null) {
                    viewModelVersionNameLiveData = viewModel.getVersionNameLiveData();
                }
                updateLiveDataRegistration(3, viewModelVersionNameLiveData);

                if(viewModelVersionNameLiveData != null) {
                    viewModelVersionNameLiveDataGetValue = viewModelVersionNameLiveData.getValue();
                }
            }
            if((dirtyFlags & 0x70L) != 0) {

                if(viewModel != null) {
                    viewModelDownloadInfo = viewModel.getDownloadInfo();
                }
                updateLiveDataRegistration(4, viewModelDownloadInfo);

                // A missing LiveData, a null value, or any state other than ERROR leaves the flag
                // false, which shows the progress bar and hides the error text.
                if(viewModelDownloadInfo != null) {
                    com.belmetra.lib.commons.filedownloader.DownloadInfo<com.belmetra.lib.commons.appupdater.UpdateInfo> viewModelDownloadInfoGetValue = viewModelDownloadInfo.getValue();
                    if(viewModelDownloadInfoGetValue != null) {
                        com.belmetra.lib.commons.filedownloader.DownloadInfo.DownloadState viewModelDownloadInfoStateGet = viewModelDownloadInfoGetValue.state;
                        viewModelDownloadInfoStateError = (viewModelDownloadInfoStateGet) == (com.belmetra.lib.commons.filedownloader.DownloadInfo.DownloadState.ERROR);
                    }
                }

                if(viewModelDownloadInfoStateError) {
                    // These bits are set only on the local copy, whose field was already cleared,
                    // so they do not mark the binding dirty again.
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                }

                // the error text and the progress bar are shown alternately
                viewModelDownloadInfoStateErrorViewVISIBLEViewGONE = viewModelDownloadInfoStateError ? View.VISIBLE : View.GONE;
                viewModelDownloadInfoStateErrorViewError2 = viewModelDownloadInfoStateError ? View.GONE : View.VISIBLE;
            }
        }
        // Views are written only after all values are read, each under the same mask that read its
        // value, so no view receives a value this pass skipped.
        if((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelStatusTextGetValue);
        }
        if((dirtyFlags & 0x70L) != 0) {
            this.errorText.setVisibility(viewModelDownloadInfoStateErrorViewVISIBLEViewGONE);
            this.progressBar.setVisibility(viewModelDownloadInfoStateErrorViewError2);
        }
        if((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionNameText, viewModelVersionNameLiveDataGetValue);
        }
        if((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.macText, viewModelMacLiveDataGetValue);
        }
        if((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serialText, viewModelSerialLiveDataGetValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40;
        }
        requestRebind();
    }
}
