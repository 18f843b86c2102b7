/*
 * Keeps the account connection screen in step with its view model. The nickname text follows the
 * account LiveData, while the error message LiveData sets the subtitle text and switches
 * visibility between the loading bar and the icon. LiveData changes arrive through onFieldChange
 * and set bits in dirtyFlags, and setViewModel and invalidateAll set their own bits and request a
 * rebind. executeBindings then takes and clears the flags under the lock and updates only the
 * views whose inputs are marked. Flag bits: 1 account, 2 error message, 4 view model, 8 full
 * refresh.
 */
package com.belmetra.longanone.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.ui.progressbar.ProgressBar;
import com.belmetra.longanone.module.account.viewmodel.ConnectingAccountViewModel;
import com.belmetra.longanone.xtream_pure.R;

import eightbitlab.com.blurview.BlurView;

public class ConnectingAccountBindingImpl extends ConnectingAccountBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * R.id.back and R.id.progress_bar are found by id and stored at slots 5 and 6 of the array
     * that mapBindings returns.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.back, 5);
        viewsWithIds.put(R.id.progress_bar, 6);
    }
    // Bit flags marking which bound values need to be refreshed
    private long dirtyFlags = -1L;
    private final ContentLoadingProgressBar loadingBar;
    private final ImageView emptyIcon;
    private final TextView nicknameText;
    private final TextView subtitleText;

    public ConnectingAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(ConnectingAccountBindingImpl.class, 629298690), includedLayouts, viewsWithIds));
    }
    /**
     * Only field id 0 sets bit 1 and returns true, which makes ViewDataBinding schedule a rebind;
     * any other id is ignored.
     */
    private boolean onChangeAccount(LiveData<Account> data, int arg1) {
        if (arg1 == 0) {
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(LiveData<String> data, int arg1) {
        if (arg1 == 0) {
            synchronized(this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * arg1 is the slot given to updateLiveDataRegistration in executeBindings: 0 for the account,
     * 1 for the error message, so these cases must stay in step with those calls.
     */
    @Override
    protected boolean onFieldChange(int arg1, Object data, int arg2) {
        switch (arg1) {
            case 0:
                return this.onChangeAccount((LiveData<Account>) data, arg2);
            case 1:
                return this.onChangeSubtitle((LiveData<String>) data, arg2);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int arg, Object variable) {
        boolean viewModelBound = false;
        if (4 == arg) {
            setViewModel((ConnectingAccountViewModel) variable);
            viewModelBound = true;
        }
        return viewModelBound;
    }

    @Override
    public void setViewModel(ConnectingAccountViewModel viewModel) {
        this.viewModel = viewModel;
        // Bit 4 is in both the 13 and 14 masks, so the next pass re-reads and re-registers the
        // account and the error message from the new view model.
        synchronized(this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so bits set while the views are being
        // updated stay for a later pass instead of being lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ConnectingAccountViewModel viewModel = this.viewModel;
        LiveData accountLiveData = null;
        String nickname = null;
        LiveData err = null;

        int loadingVisibility = 0;
        String subtitle = null;
        int subtitleVisibility = 0;
        // 15 is bits 1, 2, 4 and 8. Within it, 13 (bits 1, 4, 8) selects the nickname path and 14
        // (bits 2, 4, 8) selects the error message path.
        if ((15L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 13L) != 0L) {
                if (viewModel != null) {
                    accountLiveData = viewModel.getAccount();
                }
                this.updateLiveDataRegistration(0, accountLiveData);
                Account account = null;
                if (accountLiveData != null) {
                    account = (Account) accountLiveData.getValue();
                }
                if (account != null) {
                    nickname = account.nickname;
                }
            }
            if ((dirtyFlags & 14L) != 0L) {
                if (viewModel != null) {
                    err = viewModel.getErrorMessage();
                }
                this.updateLiveDataRegistration(1, err);
                if (err != null) {
                    subtitle = (String) err.getValue();
                }
                // TextUtils.isEmpty treats null and "" alike, so no view model, no value and an
                // empty message all count as no error.
                boolean empty = TextUtils.isEmpty(subtitle);
                if ((dirtyFlags & 14L) != 0L) {
                    if (empty) {
                        dirtyFlags |= 128L;
                        dirtyFlags |= 32L;
                    }
                    else {
                        dirtyFlags |= 64L;
                        dirtyFlags |= 16L;
                    }
                }
                // Example: the message "Timeout" gives loadingVisibility 8 (GONE) and
                // subtitleVisibility 0 (VISIBLE), so the bar hides and the icon and text show. An
                // empty message gives the reverse.
                loadingVisibility = empty ? 0 : 8;
                subtitleVisibility = (empty ? 8 : 0);
            }
        }
        if ((14L & dirtyFlags) != 0L) {
            this.loadingBar.setVisibility(loadingVisibility);
            this.emptyIcon.setVisibility(subtitleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((13L & dirtyFlags) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, nickname);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing replaces any pending bits with the full-refresh bit
            // alone, which each of the masks 15, 13 and 14 includes.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    /**
     * Each view is taken from the bindings array at a slot resolved through
     * DataBinderLayoutIdLoader, and its layout tag is cleared once found. invalidateAll then
     * queues the first full pass.
     */
    private ConnectingAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(ConnectingAccountBindingImpl.class, -1260730369),
                (ImageView) bindings[DataBinderLayoutIdLoader.getBindingId2(ConnectingAccountBindingImpl.class, -1327368981)],
                (BlurView) bindings[DataBinderLayoutIdLoader.getBindingId2(ConnectingAccountBindingImpl.class, -1282205132)],
                (ProgressBar) bindings[DataBinderLayoutIdLoader.getBindingId2(ConnectingAccountBindingImpl.class, -1421984146)]);
        this.backButton.setTag((Object) null);
        this.loadingBar = (ContentLoadingProgressBar) bindings[DataBinderLayoutIdLoader.getBindingId2(ConnectingAccountBindingImpl.class, -1382696175)];
        this.loadingBar.setTag((Object) null);
        this.emptyIcon = (ImageView) bindings[DataBinderLayoutIdLoader.getBindingId2(ConnectingAccountBindingImpl.class, -1260730369)];
        this.emptyIcon.setTag((Object) null);
        this.nicknameText = (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(ConnectingAccountBindingImpl.class, -1288415786)];
        this.nicknameText.setTag((Object) null);
        this.subtitleText = (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(ConnectingAccountBindingImpl.class, -1253016840)];
        this.subtitleText.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
