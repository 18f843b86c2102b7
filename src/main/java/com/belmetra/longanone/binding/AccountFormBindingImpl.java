/*
 * Binds an account form layout to an AccountFormViewModel. Ten LiveData values from the view model
 * fill the text fields, the title, the server hint, the check box state and several visibilities.
 * Edits in the four text fields are written back into the matching MutableLiveData. Every change
 * source sets a bit in mDirtyFlags: a LiveData change arrives through onFieldChange, a new view
 * model through setViewModel, and a full reset through invalidateAll. executeBindings then takes
 * and clears those bits and rewrites only the views whose masks they hit. Clicks on the clear
 * button and the check box reach onItemClick through ClickListener and are passed on to the view
 * model.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.listener.ClickListener;
import com.belmetra.longanone.module.account.viewmodel.AccountFormViewModel;
import com.belmetra.longanone.xtream_pure.R;

/**
 * Implements ClickListener.ClickCallback so the two ClickListener instances made in the
 * constructor can call back into onItemClick with their source id. Layout of mDirtyFlags: 0x1
 * through 0x200 are the ten LiveData slots in onFieldChange order, 0x400 is a new view model and
 * 0x800 is a full invalidation.
 */
@SuppressWarnings("unchecked")
public class AccountFormBindingImpl extends AccountFormBinding implements ClickListener.ClickCallback {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {

        // These ids belong to views with no binding expression; mapBindings puts the view with
        // each id at the given slot (10, 11 and 12) of the bindings array it returns.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.switch_layout, 10);
        sViewsWithIds.put(R.id.account_info, 11);
        sViewsWithIds.put(R.id.option_list, 12);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Gets both its click listener and its visibility in executeBindings; the visibility follows
     * playlist mode.
     */
    @NonNull
    private final AppCompatImageView clearButton;
    /**
     * Shows requiresLogin as its checked state, is visible only in portal mode, and sends its
     * clicks through passwordToggleListener.
     */
    @NonNull
    private final CheckBox checkBox;
    // listeners
    private final View.OnClickListener clearClickListener;
    /**
     * Both listeners are created once in the constructor. They are attached only on a full
     * invalidation (bit 0x800), so ordinary rebinds keep the same instances on the views.
     */
    private final View.OnClickListener passwordToggleListener;

    /**
     * mapBindings walks the inflated root and collects the bound views into an array, which is
     * handed to the private constructor. The layout id and every array slot are looked up through
     * DataBinderLayoutIdLoader.
     */
    public AccountFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(AccountFormBindingImpl.class, 1360743581), sIncludes, sViewsWithIds));
    }
    /**
     * Passes the shared views to the base class and keeps the three views that only this class
     * uses. It then clears the mapping tags and ends with invalidateAll, so the first binding pass
     * fills every view.
     */
    private AccountFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(AccountFormBindingImpl.class, -727291013)
            , (LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountFormBindingImpl.class, -591484770)], (AppCompatImageView) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountFormBindingImpl.class, -651251278)], (AppCompatImageView) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountFormBindingImpl.class, -556970889)], (UIRecyclerView) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountFormBindingImpl.class, -672334748)], (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountFormBindingImpl.class, -529285472)], (AppCompatEditText) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountFormBindingImpl.class, -693709594)], (AppCompatEditText) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountFormBindingImpl.class, -521571943)], (AppCompatEditText) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountFormBindingImpl.class, -595924084)], (AppCompatEditText) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountFormBindingImpl.class, -687007019)], (LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountFormBindingImpl.class, -727291013)]);
        // The tags were only needed so mapBindings could find the views; clearing them leaves each
        // view's tag free for other code.
        this.logoImage.setTag(null);
        this.helpImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountFormBindingImpl.class, -550760235)];
        this.rootLayout.setTag(null);
        this.clearButton = (AppCompatImageView) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountFormBindingImpl.class, -690539249)];
        this.clearButton.setTag(null);
        this.checkBox = (CheckBox) bindings[DataBinderLayoutIdLoader.getBindingId2(AccountFormBindingImpl.class, -758782480)];
        this.checkBox.setTag(null);
        this.titleText.setTag(null);
        this.passwordField.setTag(null);
        this.nicknameField.setTag(null);
        this.serverField.setTag(null);
        this.usernameField.setTag(null);
        // Registers this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        this.passwordToggleListener = new ClickListener(this, DataBinderLayoutIdLoader.getBindingId2(AccountFormBindingImpl.class, -529285472));
        this.clearClickListener = new ClickListener(this, DataBinderLayoutIdLoader.getBindingId2(AccountFormBindingImpl.class, -651251278));
        // The field initializers have already set mDirtyFlags to all ones by this point; this call
        // narrows it to exactly 0x800 and requests the first pass.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x800 instead of OR-ing it in. Every update mask in
     * executeBindings contains 0x800, so the next pass re-reads all ten LiveData values and
     * attaches the listeners and text watchers again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }
    /**
     * Returns true while any dirty bit still waits for executeBindings. It reads under the same
     * lock that every setter of mDirtyFlags uses.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 4 is accepted, and it is routed to setViewModel. Any other id returns false
     * and leaves the binding unchanged. A value of another type would fail at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((AccountFormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new model, marks 0x400 and asks for a rebind. Because every LiveData mask
     * includes 0x400, the next pass fetches each LiveData again from the new model and moves the
     * observers onto it. With null, every getter is skipped, so the texts become null, the
     * boolean-driven views go GONE and the check box is unchecked.
     */
    @Override
    public void setViewModel(@Nullable AccountFormViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * The base class calls this when an observed LiveData changes. localFieldId is the slot that
     * executeBindings passed to updateLiveDataRegistration: slot 0 is the server URL, slot 1
     * portal mode, and so on up to slot 9. A true return makes the base class schedule a rebind;
     * an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeServerUrl((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangePortalMode((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangePassword((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeServerUrlTip((LiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeNickname((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeProtocol((LiveData<Protocol>) object, fieldId);
            case 6 :
                return onChangeUsername((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onChangeCanSwitchProtocol((LiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeRequiresLogin((LiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangePlaylistMode((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks 1 shifted left by its slot: slot 0 sets 0x1, slot 5 sets 0x20 and slot 9
     * sets 0x200. A fieldId other than 0 is not a change of the whole value and returns false.
     */
    private boolean onChangeServerUrl(MutableLiveData<String> ServerUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePortalMode(LiveData<Boolean> PortalMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePassword(MutableLiveData<String> Password, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeServerUrlTip(LiveData<Integer> ServerUrlTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNickname(MutableLiveData<String> Nickname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProtocol(LiveData<Protocol> Protocol, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUsername(MutableLiveData<String> Username, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCanSwitchProtocol(LiveData<Boolean> CanSwitchProtocol, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRequiresLogin(LiveData<Boolean> RequiresLogin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlaylistMode(LiveData<Boolean> PlaylistMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the dirty bits and clears them under the lock, so a change that arrives while the
     * views are being written sets a fresh bit and triggers another pass. Each block runs when its
     * mask hits; a mask is the field's own bit plus 0x400 and 0x800. For example, 0xc04 covers the
     * password (0x800, 0x400 and 0x4). All values are gathered first and written to views at the
     * end.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<String> viewModelServerUrl = null;
        java.lang.String viewModelServerUrlGetValue = null;
        LiveData<Boolean> viewModelPortalMode = null;
        java.lang.Boolean viewModelPortalModeGetValue = null;
        boolean safeUnboxViewModelPortalModeGetValue = false;
        int isCheckBoxVisibility = 0;
        MutableLiveData<String> viewModelPassword = null;
        java.lang.String viewModelPasswordGetValue = null;
        LiveData<Integer> viewModelServerUrlTip = null;
        int viewModelServerUrlTipGetValue = 0;
        MutableLiveData<String> viewModelNickname = null;
        java.lang.String viewModelNicknameGetValue = null;
        LiveData<Protocol> viewModelProtocol = null;
        Protocol protocolGetValue = null;
        java.lang.String viewModelProtocolDisplayName = null;
        MutableLiveData<String> viewModelUsername = null;
        java.lang.String viewModelUsernameGetValue = null;
        LiveData<Boolean> viewModelCanSwitchProtocol = null;
        java.lang.Boolean viewModelCanSwitchProtocolGetValue = null;
        boolean safeUnboxCanSwitchProtocolViewModelCanSwitchProtocolGetValue = false;
        int isDetailsButtonVisibility = 0;
        LiveData<Boolean> viewModelRequiresLogin = null;
        java.lang.Boolean viewModelRequiresLoginGetValue = null;
        boolean safeUnboxViewModelRequiresLoginGetValue = false;
        LiveData<Boolean> viewModelPlaylistMode = null;
        java.lang.Boolean viewModelPlaylistModeGetValue = null;
        boolean safeUnboxViewModelPlaylistModeGetValue = false;
        int isServerButtonVisibility = 0;
        // Read once into a local so every block of this pass works with the same view model
        // reference.
        AccountFormViewModel viewModel = this.viewModel;

        // 0xfff covers all twelve bits that can be set from outside. When none is set, nothing is
        // read and none of the writes below match.
        if ((dirtyFlags & 0xfffL) != 0) {
            if ((dirtyFlags & 0xc01L) != 0) {

                if (viewModel != null) {
                    viewModelServerUrl = viewModel.getServerUrl();
                }
                // Moves the slot 0 observer onto whatever LiveData the current model returns.
                // Without a model it receives null, so the slot has nothing to observe.
                updateLiveDataRegistration(0, viewModelServerUrl);

                if (viewModelServerUrl != null) {
                    viewModelServerUrlGetValue = viewModelServerUrl.getValue();
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                if (viewModel != null) {
                    viewModelPortalMode = viewModel.getPortalMode();
                }
                updateLiveDataRegistration(1, viewModelPortalMode);

                if (viewModelPortalMode != null) {
                    viewModelPortalModeGetValue = viewModelPortalMode.getValue();
                }
                // safeUnbox turns a null Boolean into false. A portal-mode LiveData that has no
                // value yet therefore hides the check box (GONE) instead of throwing.
                safeUnboxViewModelPortalModeGetValue = ViewDataBinding.safeUnbox(viewModelPortalModeGetValue);
                if((dirtyFlags & 0xc02L) != 0) {
                    if(safeUnboxViewModelPortalModeGetValue) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                isCheckBoxVisibility = safeUnboxViewModelPortalModeGetValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                if (viewModel != null) {
                    viewModelPassword = viewModel.getPassword();
                }
                updateLiveDataRegistration(2, viewModelPassword);

                if (viewModelPassword != null) {
                    viewModelPasswordGetValue = viewModelPassword.getValue();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                if (viewModel != null) {
                    viewModelServerUrlTip = viewModel.getServerUrlTip();
                }
                updateLiveDataRegistration(3, viewModelServerUrlTip);

                // A missing LiveData, or one with no value, unboxes to 0. The int is then passed
                // to setHint, which takes a string resource id.
                viewModelServerUrlTipGetValue = ViewDataBinding.safeUnbox(viewModelServerUrlTip != null ? viewModelServerUrlTip.getValue() : null);
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                if (viewModel != null) {
                    viewModelNickname = viewModel.getNickname();
                }
                updateLiveDataRegistration(4, viewModelNickname);

                if (viewModelNickname != null) {
                    viewModelNicknameGetValue = viewModelNickname.getValue();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                if (viewModel != null) {
                    viewModelProtocol = viewModel.getProtocol();
                }
                updateLiveDataRegistration(5, viewModelProtocol);

                if (viewModelProtocol != null) {
                    protocolGetValue = viewModelProtocol.getValue();
                }

                // The title stays null, which clears titleText, until the protocol LiveData holds
                // a value.
                if (protocolGetValue != null) {
                    viewModelProtocolDisplayName = protocolGetValue.getDisplayName();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                if (viewModel != null) {
                    viewModelUsername = viewModel.getUsername();
                }
                updateLiveDataRegistration(6, viewModelUsername);

                if (viewModelUsername != null) {
                    viewModelUsernameGetValue = viewModelUsername.getValue();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                if (viewModel != null) {
                    viewModelCanSwitchProtocol = viewModel.getCanSwitchProtocol();
                }
                updateLiveDataRegistration(7, viewModelCanSwitchProtocol);

                if (viewModelCanSwitchProtocol != null) {
                    viewModelCanSwitchProtocolGetValue = viewModelCanSwitchProtocol.getValue();
                }
                safeUnboxCanSwitchProtocolViewModelCanSwitchProtocolGetValue = ViewDataBinding.safeUnbox(viewModelCanSwitchProtocolGetValue);
                if((dirtyFlags & 0xc80L) != 0) {
                    if(safeUnboxCanSwitchProtocolViewModelCanSwitchProtocolGetValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // One value drives two views: logoImage and helpImage are shown or hidden
                // together, for example both VISIBLE when protocol switching is allowed.
                isDetailsButtonVisibility = safeUnboxCanSwitchProtocolViewModelCanSwitchProtocolGetValue ? View.VISIBLE : View.GONE;
            }
            // Mask 0xd00 is 0x800, 0x400 and 0x100. Only a requiresLogin change, a new model or a
            // full invalidation refreshes the check box's checked state.
            if ((dirtyFlags & 0xd00L) != 0) {

                if (viewModel != null) {
                    viewModelRequiresLogin = viewModel.getRequiresLogin();
                }
                updateLiveDataRegistration(8, viewModelRequiresLogin);

                if (viewModelRequiresLogin != null) {
                    viewModelRequiresLoginGetValue = viewModelRequiresLogin.getValue();
                }
                safeUnboxViewModelRequiresLoginGetValue = ViewDataBinding.safeUnbox(viewModelRequiresLoginGetValue);
            }
            if ((dirtyFlags & 0xe00L) != 0) {

                if (viewModel != null) {
                    viewModelPlaylistMode = viewModel.getPlaylistMode();
                }
                updateLiveDataRegistration(9, viewModelPlaylistMode);

                if (viewModelPlaylistMode != null) {
                    viewModelPlaylistModeGetValue = viewModelPlaylistMode.getValue();
                }
                safeUnboxViewModelPlaylistModeGetValue = ViewDataBinding.safeUnbox(viewModelPlaylistModeGetValue);
                if((dirtyFlags & 0xe00L) != 0) {
                    if(safeUnboxViewModelPlaylistModeGetValue) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // Example: playlist mode true makes the clear button VISIBLE; false or no value
                // makes it GONE.
                isServerButtonVisibility = safeUnboxViewModelPlaylistModeGetValue ? View.VISIBLE : View.GONE;
            }
        }

        // The writes begin here. Each uses the same mask as the block that computed its value, so
        // a view is touched only when its source may have changed.
        if ((dirtyFlags & 0xc80L) != 0) {
            this.logoImage.setVisibility(isDetailsButtonVisibility);
            this.helpImage.setVisibility(isDetailsButtonVisibility);
        }
        // Runs only on a full invalidation, which the constructor triggers once, so later partial
        // updates never replace the click listeners or the text watchers.
        if ((dirtyFlags & 0x800L) != 0) {
            this.clearButton.setOnClickListener(clearClickListener);
            this.checkBox.setOnClickListener(passwordToggleListener);
            // Each watcher writes to the same LiveData whose value is put into that field below:
            // passwordField to password, nicknameField to nickname, serverField to serverUrl,
            // usernameField to username.
            TextViewBindingAdapter.setTextWatcher(this.passwordField, null, null, null, passwordTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.nicknameField, null, null, null, nicknameTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.serverField, null, null, null, serverUrlTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.usernameField, null, null, null, usernameTextAttrChanged);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            this.clearButton.setVisibility(isServerButtonVisibility);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            // setChecked changes the box only when the value differs from its current state, so
            // repeating a rebind causes no extra change.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, safeUnboxViewModelRequiresLoginGetValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            this.checkBox.setVisibility(isCheckBoxVisibility);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelProtocolDisplayName);
        }
        // TextViewBindingAdapter.setText leaves a field alone when its text already matches.
        // Writing back a value the user just typed, which came round through the watcher and the
        // LiveData, therefore neither resets the cursor nor starts a loop.
        if ((dirtyFlags & 0xc04L) != 0) {
            TextViewBindingAdapter.setText(this.passwordField, viewModelPasswordGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            TextViewBindingAdapter.setText(this.nicknameField, viewModelNicknameGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            this.serverField.setHint(viewModelServerUrlTipGetValue);
        }
        // serverField takes its hint and its text from two independent LiveData values, and each
        // is refreshed under its own mask.
        if ((dirtyFlags & 0xc01L) != 0) {
            TextViewBindingAdapter.setText(this.serverField, viewModelServerUrlGetValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            TextViewBindingAdapter.setText(this.usernameField, viewModelUsernameGetValue);
        }
    }

    // callbackArg_0 is the source id each ClickListener was created with
    @Override
    public final void onItemClick(int callbackArg_0, View callbackArg_1) {
        // Case 1 calls pickPlaylist and case 2 calls toggleXtreamRequired. With no view model set,
        // a click does nothing.
        switch(callbackArg_0) {
            case 1: {
                // Read into a local before the null check so that the check and the call see the
                // same reference.
                AccountFormViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.pickPlaylist();
                }
                break;
            }
            case 2: {
                AccountFormViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.toggleXtreamRequired();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Runs from the text watcher after each edit of serverField. Setting the LiveData makes its
     * observer mark bit 0x1, and the rebind that follows finds the same text already in the field.
     * If the model or its LiveData is null, the edit is dropped.
     */
    private InverseBindingListener serverUrlTextAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            // writes the text of serverField back to viewModel.getServerUrl()
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(serverField);
            AccountFormViewModel viewModel = AccountFormBindingImpl.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;
            MutableLiveData<String> viewModelServerUrl = null;
            boolean viewModelServerUrlJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelServerUrl = viewModel.getServerUrl();
                viewModelServerUrlJavaLangObjectNull = (viewModelServerUrl) != (null);
                if (viewModelServerUrlJavaLangObjectNull) {

                    // LiveData.setValue delivers to observers at once and must run on the main
                    // thread, which a TextWatcher callback does.
                    viewModelServerUrl.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Follows the same steps as the server URL listener, for nicknameField; the resulting LiveData
     * change marks bit 0x10.
     */
    private InverseBindingListener nicknameTextAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            // writes the text of nicknameField back to viewModel.getNickname()
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(nicknameField);
            AccountFormViewModel viewModel = AccountFormBindingImpl.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;
            MutableLiveData<String> viewModelNickname = null;
            boolean viewModelNicknameJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelNickname = viewModel.getNickname();
                viewModelNicknameJavaLangObjectNull = (viewModelNickname) != (null);
                if (viewModelNicknameJavaLangObjectNull) {

                    viewModelNickname.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Follows the same steps as the server URL listener, for usernameField; the resulting LiveData
     * change marks bit 0x40.
     */
    private InverseBindingListener usernameTextAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            // writes the text of usernameField back to viewModel.getUsername()
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(usernameField);
            MutableLiveData<String> viewModelUsername = null;
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelUsernameJavaLangObjectNull = false;
            AccountFormViewModel viewModel = AccountFormBindingImpl.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelUsername = viewModel.getUsername();
                viewModelUsernameJavaLangObjectNull = (viewModelUsername) != (null);
                if (viewModelUsernameJavaLangObjectNull) {

                    viewModelUsername.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Follows the same steps as the server URL listener, for passwordField; the resulting LiveData
     * change marks bit 0x4.
     */
    private InverseBindingListener passwordTextAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            // writes the text of passwordField back to viewModel.getPassword()
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(passwordField);
            AccountFormViewModel viewModel = AccountFormBindingImpl.this.viewModel;
            MutableLiveData<String> viewModelPassword = null;
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelPasswordJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPassword = viewModel.getPassword();
                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {

                    viewModelPassword.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
}
