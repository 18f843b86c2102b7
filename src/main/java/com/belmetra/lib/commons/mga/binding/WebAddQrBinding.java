/*
 * Binds a layout of a LinearLayout and a QR image view to a WebAddViewModel, showing the qrCode of
 * its webAddData LiveData through ImageBinder. Setting the view model or a LiveData change sets
 * dirty bits and requests a rebind. executeBindings takes and clears those bits under the lock,
 * re-registers the LiveData observer in slot 0, and rebinds the image.
 */
package com.belmetra.lib.commons.mga.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.belmetra.lib.commons.mga.StateCodes;
import com.belmetra.lib.commons.mga.ui2.ImageBinder;
import com.belmetra.lib.commons.mga.webadd.WebAddData;
import com.belmetra.lib.commons.mga.webadd.WebAddViewModel;

public class WebAddQrBinding extends ScanQrCodeFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * With no id map and no includes, mapBindings fills only the two views counted in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout container;
    private final AppCompatImageView qrCodeView;
    // 0x1: viewModel.webAddData, 0x2: viewModel, 0x4: invalidate all
    private long mDirtyFlags = -1L;

    public WebAddQrBinding(DataBindingComponent bindingComponent, View view) {
        // 2 is the size of the bindings array: index 0 is the root container and index 1 is the QR
        // image.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private WebAddQrBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 1 is the number of observed local fields, matching the single LiveData slot 0.
        super(bindingComponent, view, 1);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.qrCodeView = (AppCompatImageView) bindings[1];
        this.qrCodeView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but 0x4 lies inside the 0x7 mask, so the next pass rebinds
            // everything.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the webAddData registration made in executeBindings; other slots are
            // ignored.
            case 0:
                return onDataChanged((LiveData<WebAddData>) object, fieldId);
        }
        return false;
    }

    private boolean onDataChanged(LiveData<WebAddData> Data, int fieldId) {
        // Only this field id marks the data dirty; any other id reports no change.
        if (fieldId == StateCodes.STATE_INITIAL) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The view model is accepted only for this variable id; any other id returns false.
        if (StateCodes.STATE_DONE == variableId) {
            setViewModel((WebAddViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(WebAddViewModel ViewModel) {
        // viewModel is declared in the superclass, and executeBindings reads it from there.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(StateCodes.STATE_DONE);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change arriving during binding
            // sets new bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String qrCode = null;
        WebAddViewModel viewModel = this.viewModel;
        LiveData<WebAddData> Data = null;
        WebAddData QrCode = null;

        // Any of the three bits rereads the whole chain. A null view model, LiveData or value
        // leaves qrCode null, and that null is still passed to the image.
        if ((0x7L & dirtyFlags) != 0) {


            if (viewModel != null) {
                // read viewModel.webAddData
                Data = viewModel.getWebAddData();
            }
            // Runs even when Data is null, so the slot-0 observer follows the current view model,
            // including its removal.
            updateLiveDataRegistration(0, Data);


            if (Data != null) {
                // read viewModel.webAddData.getValue()
                QrCode = Data.getValue();
            }


            if (QrCode != null) {
                // read viewModel.webAddData.getValue().qrCode
                qrCode = QrCode.qrCode;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            ImageBinder.bindImage(this.qrCodeView, qrCode);
        }
    }

    static {
        sIncludes = null;
    }
}
