/*
 * Binds a login layout to AccountInitLoginViewModel: six LiveData values drive two texts and five
 * visibilities, and four click listeners forward to view model methods. Changes come in through
 * onFieldChange, which routes a local field index to a handler that sets one bit. requestRebind
 * then leads to executeBindings, which takes and clears the flags under the lock, re-reads only
 * the LiveData whose masks are hit, and updates only the matching views. setViewModel and
 * invalidateAll set the broader bits that force all reads, and every flag access is synchronized
 * on the instance.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.belmetra.longanone.listener.ClickListener;
import com.belmetra.longanone.module.account.viewmodel.AccountFormViewModel;
import com.belmetra.longanone.module.account.viewmodel.AccountInitLoginViewModel;

/**
 * Dirty bits 1 to 32 stand for the six observed LiveData fields (local fields 0 to 5). Bit 64
 * means a new view model and bit 128 a full invalidation. Bits from 256 upward are only ORed into
 * the local copy inside executeBindings.
 */
public class AccountInitLoginBindingImpl extends AccountInitLoginBinding implements ClickListener.ClickCallback {

    /**
     * Both static tables are set to null in the static block, so mapBindings gets no included
     * layouts and no id-only views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The four listeners are created once in the constructor and attached only in a pass where bit
     * 128 is set.
     */
    private final android.view.View.OnClickListener cancelClickListener;
    private final FrameLayout frameContainer;
    private final android.view.View.OnClickListener agreeClickListener;
    private final TextView titleText;
    private final TextView subtitleText;
    private final android.view.View.OnClickListener loginClickListener;
    private final LinearLayout buttonContainer;
    private final android.view.View.OnClickListener registerClickListener;
    private final Button submitButton;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 128.
     */
    private long mDirtyFlags = -1L;

    public AccountInitLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps the views under root into an array and hands it to the private constructor, which
        // picks each view out by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(AccountInitLoginBindingImpl.class, 1102641951), sIncludes, sViewsWithIds));
    }

    private AccountInitLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives the three buttons and the progress bar; the remaining views are kept
        // in this class's own fields.
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(AccountInitLoginBindingImpl.class, -948640883), (Button) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountInitLoginBindingImpl.class, -945108653)], (Button) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountInitLoginBindingImpl.class, -1016884114)], (Button) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountInitLoginBindingImpl.class, -815072523)], (ContentLoadingProgressBar) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountInitLoginBindingImpl.class, -779673577)]);
        // Each mapped view's tag is cleared here, and setRootTag then tags the root with this
        // binding.
        this.primaryButton.setTag((Object) null);
        this.secondaryButton.setTag((Object) null);
        this.tertiaryButton.setTag((Object) null);
        this.frameContainer = (FrameLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountInitLoginBindingImpl.class, -808861869)];
        this.frameContainer.setTag((Object) null);
        this.titleText = (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountInitLoginBindingImpl.class, -909352912)];
        this.titleText.setTag((Object) null);
        this.subtitleText = (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountInitLoginBindingImpl.class, -787387106)];
        this.subtitleText.setTag((Object) null);
        this.buttonContainer = (LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountInitLoginBindingImpl.class, -854025718)];
        this.buttonContainer.setTag((Object) null);
        this.submitButton = (Button) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountInitLoginBindingImpl.class, -948640883)];
        this.submitButton.setTag((Object) null);
        this.progressBar.setTag((Object) null);
        setRootTag(root);
        // Each listener passes its own id to onItemClick, which acts only on ids 1 to 4.
        this.cancelClickListener = new ClickListener(this, DataBinderLayoutIdLoader.getBindingId2(AccountInitLoginBindingImpl.class, -815072523));
        this.agreeClickListener = new ClickListener(this, DataBinderLayoutIdLoader.getBindingId2(AccountInitLoginBindingImpl.class, -909352912));
        this.loginClickListener = new ClickListener(this, DataBinderLayoutIdLoader.getBindingId2(AccountInitLoginBindingImpl.class, -779673577));
        this.registerClickListener = new ClickListener(this, DataBinderLayoutIdLoader.getBindingId2(AccountInitLoginBindingImpl.class, -787387106));
        // Sets bit 128, which is also the only bit that attaches the click listeners.
        this.invalidateAll();
    }

    /**
     * Local field 4 sets bit 16. The 208 mask reads that bit for the secondary button's
     * visibility.
     */
    private boolean onChangeLoading(LiveData<Boolean> data, int fieldId) {
        // Only fieldId 0 marks a bit; returning true asks ViewDataBinding for a rebind, while any
        // other id reports no change.
        if (fieldId == 0) {
            // Taking the same lock as executeBindings keeps this OR from being lost between that
            // method's read and its clear.
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        } else return false;
    }

    /**
     * Local field 2 sets bit 4. The 196 mask reads that bit for the submit button's visibility.
     */
    private boolean onChangeAgreementChecked(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        } else return false;
    }

    /**
     * Local field 3 sets bit 8. The 200 mask reads that bit for the tertiary button and progress
     * bar.
     */
    private boolean onChangeCanSubmit(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        } else return false;
    }

    /**
     * Local field 5 sets bit 32. The 224 mask reads that bit for the button container's
     * visibility.
     */
    private boolean onChangeErrorVisible(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        } else return false;
    }

    /**
     * Local field 1 sets bit 2. The 194 mask reads that bit for the subtitle text.
     */
    private boolean onChangeTitle(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else return false;
    }

    /**
     * Local field 0 sets bit 1. The 193 mask reads that bit for the title text.
     */
    private boolean onChangeSubtitle(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case must match the index passed to updateLiveDataRegistration for the same
        // LiveData in executeBindings. Otherwise a change marks the wrong bit and the wrong view
        // refreshes.
        switch (localFieldId) {
            case 0:
                return this.onChangeSubtitle((LiveData) object, fieldId);
            case 1:
                return this.onChangeTitle((LiveData) object, fieldId);
            case 2:
                return this.onChangeAgreementChecked((LiveData) object, fieldId);
            case 3:
                return this.onChangeCanSubmit((LiveData) object, fieldId);
            case 4:
                return this.onChangeLoading((LiveData) object, fieldId);
            case 5:
                return this.onChangeErrorVisible((LiveData) object, fieldId);
        }
        // Unknown local field ids are ignored and report no change, so no rebind follows.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean set = true;
        // Only variable id 4 sets the view model. Any other id returns false.
        if (4 == variableId) {
            // The cast throws ClassCastException if an object of another type is passed for id 4.
            this.setViewModel((AccountInitLoginViewModel) variable);
        } else set = false;
        return set;
    }

    @Override
    public void setViewModel(AccountInitLoginViewModel viewModel) {
        // Assigned outside the lock; executeBindings copies it once into a local, so a single pass
        // always uses one model.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 64 is part of every per-field mask, so a new view model makes the next pass read
            // all six LiveData again.
            this.mDirtyFlags |= 64L;
        }
        // Tells observers of this binding that variable 4 changed, and requestRebind then
        // schedules executeBindings.
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Clicks arriving while no view model is set are dropped. Ids outside 1 to 4 do nothing.
     */
    @Override
    public final void onItemClick(int position, View view) {
        AccountInitLoginViewModel model;
        boolean enabled;
        // position is the id the ClickListener was built with, not a list position, and each case
        // reads viewModel at click time.
        switch (position) {
            case 1:
                enabled = false;
                // The view model is held here as an AccountFormViewModel, so onSubmitClick is
                // called through that type.
                AccountFormViewModel model1 = viewModel;
                if (model1 != null) enabled = true;
                if (enabled) model1.onSubmitClick();
                break;
            case 2:
                model = viewModel;
                enabled = false;
                if (model != null) enabled = true;
                if (enabled) model.onContactClick();
                break;
            case 3:
                model = viewModel;
                enabled = false;
                if (model != null) enabled = true;
                if (enabled) model.onHelpClick();
                break;
            case 4:
                model = viewModel;
                enabled = false;
                if (model != null) enabled = true;
                if (enabled) model.onNextClick();
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so changes that arrive during binding
            // are kept for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Defaults are written to a view only under the same mask that computes them, so a default
        // for an unread field never reaches a view.
        String title = null;
        String subtitle = null;
        int contactVis = 0;
        int formVis = 0;
        AccountInitLoginViewModel model = this.viewModel;
        int submitVis = 0;
        int progressVis = 0;
        int tertiaryVis = 0;
        // 255 covers bits 1 to 128. Each inner mask combines one field bit with 64 and 128, for
        // example 193 = 128|64|1.
        long dirtyMask255 = dirtyFlags & 255L;
        if (dirtyMask255 != 0L) {
            LiveData<Boolean> data;
            // Example: after onChangeSubtitle sets bit 1, 193 & 1 is nonzero, so the getMacAddress
            // block runs and titleText is set, while the other field blocks are skipped unless 64
            // or 128 is also set.
            dirtyMask255 = dirtyFlags & 193L;
            if (dirtyMask255 != 0L) {
                LiveData<String> dataString = null;
                if (model != null) dataString = model.getMacAddress();
                // Re-registers local field 0 on the current LiveData; passing null drops the
                // observation when there is no model.
                this.updateLiveDataRegistration(0, dataString);
                if (dataString != null) title = dataString.getValue();
            }
            dirtyMask255 = dirtyFlags & 194L;
            if (dirtyMask255 != 0L) {
                LiveData<String> dataString = null;
                // Local field 1's value goes into subtitle, which is written to subtitleText under
                // mask 194.
                if (model != null) dataString = model.getDisplayVersion();
                this.updateLiveDataRegistration(1, dataString);
                if (dataString != null) subtitle = dataString.getValue();
            }
            dirtyMask255 = dirtyFlags & 196L;
            if (dirtyMask255 != 0L) {
                data = null;
                // Registered as field 2, so a later change sets bit 4 and re-runs only this block
                // and the submitButton update.
                if (model != null) data = model.getWebAddEnabled();
                this.updateLiveDataRegistration(2, data);
                // safeUnbox turns a missing LiveData or a null value into false, which hides the
                // submit button. Visibility 0 is View.VISIBLE and 8 is View.GONE.
                boolean enabled = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
                if (dirtyMask255 != 0L) dirtyFlags |= enabled ? 512L : 256L;
                submitVis = enabled ? 0 : 8;
            }
            // Mask 200 pairs bit 8 with 64 and 128, and one loading value sets both the tertiary
            // button's and the progress bar's visibility.
            dirtyMask255 = dirtyFlags & 200L;
            if (dirtyMask255 != 0L) {
                data = null;
                if (model != null) data = model.getLoading();
                // Field 3's handler sets bit 8, so a change to getLoading rebinds only the views
                // under mask 200.
                this.updateLiveDataRegistration(3, data);
                // A null loading value counts as false, so the progress bar is gone and the
                // tertiary button is shown.
                boolean loading = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
                if (dirtyMask255 != 0L) {
                    if (loading) {
                        dirtyFlags |= 8192L;
                        dirtyFlags |= 131072L;
                    } else {
                        dirtyFlags |= 4096L;
                        dirtyFlags |= 65536L;
                    }
                }
                // the progress bar and the tertiary button are shown alternately
                progressVis = loading ? 0 : 8;
                tertiaryVis = loading ? 8 : 0;
            }
            dirtyMask255 = dirtyFlags & 208L;
            if (dirtyMask255 != 0L) {
                data = null;
                // Registered as field 4, whose handler sets bit 16; a false value gives contactVis
                // 8 and hides secondaryButton.
                if (model != null) data = model.getContactAvailable();
                this.updateLiveDataRegistration(4, data);
                boolean enabled = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
                if (dirtyMask255 != 0L) dirtyFlags |= enabled ? 32768L : 16384L;
                contactVis = enabled ? 0 : 8;
            }
            dirtyMask255 = dirtyFlags & 224L;
            if (dirtyMask255 != 0L) {
                data = null;
                // Registered as field 5, bit 32; a true value gives formVis 0 and shows
                // buttonContainer, a false or null one gives 8.
                if (model != null) data = model.getFormEnabled();
                this.updateLiveDataRegistration(5, data);
                boolean enabled = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
                if (dirtyMask255 != 0L) dirtyFlags |= enabled ? 2048L : 1024L;
                formVis = enabled ? 0 : 8;
            }
        }
        // Only bit 128 attaches the listeners. They read viewModel at click time, so setting a new
        // view model does not need to reattach them.
        dirtyMask255 = dirtyFlags & 128L;
        if (dirtyMask255 != 0L) {
            // onItemClick maps each listener's stored id to a view model call, so the buttons
            // reach the model only through these four listeners.
            this.primaryButton.setOnClickListener(this.loginClickListener);
            this.secondaryButton.setOnClickListener(this.cancelClickListener);
            this.tertiaryButton.setOnClickListener(this.agreeClickListener);
            this.submitButton.setOnClickListener(this.registerClickListener);
        }
        // Each view update checks its own field's mask, so views whose inputs did not change are
        // left alone.
        if ((dirtyFlags & 208L) != 0L) this.secondaryButton.setVisibility(contactVis);
        if ((dirtyFlags & 200L) != 0L) {
            this.tertiaryButton.setVisibility(tertiaryVis);
            this.progressBar.setVisibility(progressVis);
        }
        if ((dirtyFlags & 193L) != 0L) TextViewBindingAdapter.setText(this.titleText, title);
        if ((dirtyFlags & 194L) != 0L) TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        if ((dirtyFlags & 224L) != 0L) this.buttonContainer.setVisibility(formVis);
        if ((dirtyFlags & 196L) != 0L) this.submitButton.setVisibility(submitVis);
    }

    @Override
    public boolean hasPendingBindings() {
        // Any unread bit counts as pending, including one that a change handler set while a
        // binding pass was running.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so pending field bits are dropped; this loses nothing because
        // 128 is in every mask and rereads all six fields.
        synchronized (this) {
            this.mDirtyFlags = 128L;
        }
        this.requestRebind();
    }

    static {
        // No included layouts are declared, so mapBindings has none to expand.
        sIncludes = null;
        // No views are located by id alone. Every bound view is found through its tag.
        sViewsWithIds = null;
    }
}
