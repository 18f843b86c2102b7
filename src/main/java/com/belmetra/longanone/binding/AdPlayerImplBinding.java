/*
 * Binds an ad player layout to a VodAdPlayerViewModel by turning three of its LiveData values into
 * view state: the countdown text goes into adTitle, the skippable flag sets adTitle's visibility
 * and closeLabel's string, and the isPlaying flag shows or hides skipLayout. Each source has its
 * own bit in dirtyFlags. onFieldChange and setViewModel set bits under the object lock and ask for
 * a rebind. executeBindings later takes and clears the bits and refreshes only the views tied to
 * them. The private constructor ends with invalidateAll, so the first pass updates every view.
 */
package com.belmetra.longanone.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.belmetra.longanone.module.vod.viewmodel.VodAdPlayerViewModel;
import com.belmetra.longanone.xtream_pure.R;

public class AdPlayerImplBinding extends VodAdPlayerBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the private constructor's invalidateAll replaces it with 16, so a
     * full pass is still pending after construction.
     */
    private long dirtyFlags = -1;
    private final FrameLayout playerContainer;
    private final FrameLayout skipLayout;
    private final TextView adTitle;
    private final TextView closeLabel;

    static {
        // Gives R.id.player_container slot 4 in the array that mapBindings fills for the private
        // constructor.
        sViewsWithIds.put(R.id.player_container, 4);
    }

    public AdPlayerImplBinding(DataBindingComponent CViewsWithIds, View root) {
        this(CViewsWithIds, root, ViewDataBinding.mapBindings(CViewsWithIds, root, DataBinderLayoutIdLoader.getBindingId(AdPlayerImplBinding.class, 90954756), includes, sViewsWithIds));
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object observer, int intField1) {
        // Field ids match the updateLiveDataRegistration slots in executeBindings. 0 is
        // getCountdownText, 1 is getSkippable and 2 is getIsPlaying, whatever the handler names say.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((LiveData<String>) observer, intField1);
            case 1:
                return onChangeVisibilityFlag((LiveData<Boolean>) observer, intField1);
            case 2:
                return onChangeEnabledFlag((LiveData<Boolean>) observer, intField1);
        }
        // Other field ids are not observed here, so nothing is marked dirty.
        return false;
    }
    private boolean onChangeVisibilityFlag(LiveData<Boolean> visibilityFlag, int intField1) {
        // Only a change reported with id 0 marks bit 2; for any other id the flags stay unchanged
        // and false is returned.
        if (intField1 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledFlag(LiveData<Boolean> enabledFlag, int intField1) {
        if (intField1 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(LiveData<String> title, int intField1) {
        if (intField1 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 4 is accepted and routed to setViewModel, whose cast throws ClassCastException
        // for a value that is not a VodAdPlayerViewModel; other ids return false.
        if (4 == variableId) {
            setViewModel((VodAdPlayerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setViewModel(VodAdPlayerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 is in all three masks of executeBindings, so the next pass re-reads and
            // re-registers every LiveData of the new model; notifyPropertyChanged uses id 4, the
            // one setVariable accepts.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being written sets a fresh bit for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VodAdPlayerViewModel viewModel = this.viewModel;
        boolean viewModelSkippable = false;
        String viewModelTitle = null;
        String skipVisibilityLabel = null;
        LiveData<Boolean> viewModelSkippable1 = null;
        int skipVisibility = 0;
        boolean viewModelVisibility = false;
        int skipLayoutVisibility = 0;
        LiveData<String> viewModelTitle1 = null;
        LiveData<Boolean> viewModelVisibility1 = null;
        // bits 1, 2 and 4 track the observed LiveData, 8 the view model, 16 a full rebind
        if ((dirtyFlagsLocal & 31) != 0) {
            // Mask 25 is bits 16, 8 and 1. Example: only the countdown text changes, so
            // dirtyFlagsLocal is 1. Then 1 & 25 = 1 while 1 & 26 and 1 & 28 are 0, so only this
            // branch and the setText on adTitle run.
            if ((dirtyFlagsLocal & 25) != 0) {
                if (viewModel != null) {
                    viewModelTitle1 = viewModel.getCountdownText();
                }
                // Slot 0 is registered even with null when there is no view model, so the tracked
                // LiveData matches the current model.
                updateLiveDataRegistration(0, viewModelTitle1);
                if (viewModelTitle1 != null) {
                    viewModelTitle = viewModelTitle1.getValue();
                }
            }
            if ((dirtyFlagsLocal & 26) != 0) {
                if (viewModel != null) {
                    viewModelSkippable1 = viewModel.getSkippable();
                }
                updateLiveDataRegistration(1, viewModelSkippable1);
                Boolean skippableValue = null;
                if (viewModelSkippable1 != null) {
                    skippableValue = viewModelSkippable1.getValue();
                }
                // safeUnbox turns null into false, so with no value adTitle stays visible and
                // closeLabel gets the waiting string.
                viewModelSkippable = ViewDataBinding.safeUnbox(skippableValue);
                if ((dirtyFlagsLocal & 26) != 0) {
                    if (viewModelSkippable) {
                        dirtyFlagsLocal |= 256;
                        dirtyFlagsLocal |= 1024;
                    } else {
                        dirtyFlagsLocal |= 128;
                        dirtyFlagsLocal |= 512;
                    }
                }
                // 8 and 0 are View.GONE and View.VISIBLE: adTitle is hidden once the ad is
                // skippable.
                skipVisibility = viewModelSkippable ? 8 : 0;
                Resources res = this.closeLabel.getResources();
                skipVisibilityLabel = viewModelSkippable ? res.getString(R.string.ad_close) : res.getString(R.string.ad_waiting_close);
            }
            if ((dirtyFlagsLocal & 28) != 0) {
                if (viewModel != null) {
                    viewModelVisibility1 = viewModel.getIsPlaying();
                }
                updateLiveDataRegistration(2, viewModelVisibility1);
                Boolean visibilityValue = null;
                if (viewModelVisibility1 != null) {
                    visibilityValue = viewModelVisibility1.getValue();
                }
                viewModelVisibility = ViewDataBinding.safeUnbox(visibilityValue);
                if ((dirtyFlagsLocal & 28) != 0) {
                    if (viewModelVisibility) {
                        dirtyFlagsLocal |= 64;
                    } else {
                        dirtyFlagsLocal |= 32;
                    }
                }
                // skipLayout shows only while isPlaying is true; null hides it.
                skipLayoutVisibility = viewModelVisibility ? 0 : 8;
            }
        }
        // Each view write is guarded by the same mask as its source, so a pass touches only views
        // whose input may have changed.
        if ((dirtyFlagsLocal & 28) != 0) {
            this.skipLayout.setVisibility(skipLayoutVisibility);
        }
        if ((dirtyFlagsLocal & 25) != 0) {
            TextViewBindingAdapter.setText(this.adTitle, viewModelTitle);
        }
        if ((dirtyFlagsLocal & 26) != 0) {
            this.adTitle.setVisibility(skipVisibility);
            TextViewBindingAdapter.setText(this.closeLabel, skipVisibilityLabel);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 overwrites any pending bits and lies in masks 25, 26 and 28, so all three sources
            // are recomputed.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }
    private AdPlayerImplBinding(DataBindingComponent CViewsWithIds, View root, Object[] bindings) {
        // Views are read from the mapBindings array at slots supplied by DataBinderLayoutIdLoader;
        // the FrameLayout here goes to the superclass and is not kept in a field of this class.
        super(CViewsWithIds, root, DataBinderLayoutIdLoader.getBindingId2(AdPlayerImplBinding.class, -1826759722), (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(AdPlayerImplBinding.class, -1791360776)]);
        this.playerContainer = (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(AdPlayerImplBinding.class, -1820549068)];
        this.playerContainer.setTag(null);
        this.skipLayout = (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(AdPlayerImplBinding.class, -1921040111)];
        this.skipLayout.setTag(null);
        this.adTitle = (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(AdPlayerImplBinding.class, -1799074305)];
        this.adTitle.setTag(null);
        this.closeLabel = (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(AdPlayerImplBinding.class, -1826759722)];
        this.closeLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
