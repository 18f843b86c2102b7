/*
 * Holds an account entry form as LiveData and turns it into an Account. The constructor takes the
 * protocol list from the start-mode setting and picks the first protocol with a stored index.
 * applyProtocol resets the fields and mode flags for each protocol, and nextProtocol and
 * previousProtocol cycle through the list. The User ID option list lets the user pick a MAC
 * address or derive one from a typed prefix. onSubmitClick validates the fields in a fixed order
 * and hands the account to submit, which subclasses override. Most updates use setValue, so these
 * methods must be called on the main thread.
 */
package com.belmetra.longanone.module.account.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.ui.recyclerview.data.ListData;
import com.belmetra.longanone.ui.account.adapter.AccountOptionItem;
import com.belmetra.longanone.ui.account.mac.AccountOptionEntry;
import com.belmetra.longanone.ui.account.mac.AccountOptionList;
import com.belmetra.longanone.ui.account.type.IdType;
import com.belmetra.longanone.ui.account.type.OptionKind;
import com.belmetra.longanone.ui.options.OptionModel;
import com.belmetra.longanone.ui.common.request.RouterRequest;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.model.ServerMode;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.xtream_pure.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class AccountFormViewModel extends ViewModel {
    protected final MutableLiveData<Boolean> loading;
    protected final MutableLiveData<Boolean> portalMode;
    protected final MutableLiveData<Boolean> playlistMode;
    protected final MutableLiveData<String> nickname;
    protected final MutableLiveData<String> serverUrl;
    protected final MutableLiveData<String> username;
    protected final MutableLiveData<String> password;
    /**
     * String resource id of the hint for the server URL field; applyProtocol replaces it for each
     * protocol, and toggleXtreamRequired replaces it for Xtream.
     */
    protected final MutableLiveData<Integer> serverUrlTip;
    @SuppressLint("StaticFieldLeak")
    protected final Context context;
    protected final AppContext appContext;
    protected final IAppExecutors executors;
    protected final IRepository repository;
    protected final ISettings settings;
    protected final NavigationRouter navigator;
    protected final LiveData<String> displayVersion;
    protected final MutableLiveData<String> macAddress;
    /**
     * Protocols offered for the app start mode; protocolIndex points into this array.
     */
    protected final Protocol[] protocols;
    /**
     * Fixed at construction: true only when there is more than one protocol. It gates nextProtocol
     * and previousProtocol.
     */
    protected final LiveData<Boolean> canSwitchProtocol;
    protected final boolean macPrefixSupported;
    protected final MutableLiveData<ListData<AccountOptionItem>> items;
    /**
     * Current position in protocols. Every path that changes it passes protocols[protocolIndex] to
     * applyProtocol, and onSubmitClick reads the protocol through this index.
     */
    protected int protocolIndex;
    protected final MutableLiveData<Protocol> protocol;
    /**
     * When true, onSubmitClick demands a username and password and copies them into the account.
     */
    protected final MutableLiveData<Boolean> requiresLogin;

    public AccountFormViewModel(Context context, AppContext appContext, IAppExecutors executors, IRepository repository, ISettings settings, NavigationRouter navigator) {
        this.loading = new MutableLiveData<>(false);
        this.portalMode = new MutableLiveData<>(true);
        this.playlistMode = new MutableLiveData<>(false);
        this.nickname = new MutableLiveData<>();
        this.serverUrl = new MutableLiveData<>();
        this.username = new MutableLiveData<>();
        this.password = new MutableLiveData<>();
        this.serverUrlTip = new MutableLiveData<>(R.string.stalker_login_server_url_tip);
        this.context = context;
        this.appContext = appContext;
        this.executors = executors;
        this.repository = repository;
        this.settings = settings;
        this.navigator = navigator;
        this.displayVersion = new MutableLiveData<>(appContext.getDisplayVersion());
        this.macAddress = new MutableLiveData<>(appContext.getMacWithPoint().toUpperCase());
        this.protocols = ServerMode.fromId(settings.getInt(SettingKeys.AppStartMode)).getProtocols();
        this.canSwitchProtocol = new MutableLiveData<>(this.protocols.length > 1);
        this.macPrefixSupported = settings.getBoolean(SettingKeys.SupportChangeMacPrefix);
        this.items = new MutableLiveData<>();
        this.protocolIndex = settings.getInt(SettingKeys.LoginProtocolIndex);
        this.protocol = new MutableLiveData<>(this.protocols[this.protocolIndex]);
        this.requiresLogin = new MutableLiveData<>(this.isLoginRequired(this.protocol.getValue()));
        // Runs after every field is assigned, because it writes to all form fields and builds the
        // User ID item list.
        this.applyProtocol(this.protocol.getValue());
    }

    /**
     * Returns the id the repository assigns; submit runs it on the disk IO executor.
     */
    private Long createAccount(Account item) throws Exception {
        return repository.create(item);
    }

    /**
     * The cast holds because onItemClick builds an AccountOptionList, and it is that same model
     * that reaches onUserIdClick and this callback.
     */
    private void onMacPrefixChanged(OptionModel<AccountOptionEntry> item, String val) {
        applyMacPrefix((AccountOptionList) item, val);
    }

    private void onPlaylistPicked(File item) {
        // postValue rather than setValue, so the file picker may deliver its result on any thread.
        serverUrl.postValue(item.getPath());
    }

    public void nextProtocol() {
        if (ValueUtil.isFalse(canSwitchProtocol)) return;

        // Wraps around, e.g. with three protocols index 2 becomes 3, which resets to 0.
        protocolIndex++;
        if (protocolIndex >= protocols.length)
            protocolIndex = 0;

        applyProtocol(protocols[protocolIndex]);
    }

    public void goBack() {
        navigator.goBack();
    }

    /**
     * A Custom selection opens an input request for a six-character hex prefix. Any other
     * selection copies the chosen address into macAddress and into the User ID row.
     */
    public void onUserIdClick(OptionModel<AccountOptionEntry> item) {
        if (item.getSelectedItem().getValue().getKind() == OptionKind.Custom) {
            RouterRequest request = new RouterRequest(R.string.change_id_prefix, R.string.change_id_prefix_label, val -> onMacPrefixChanged(item, val));
            request.setWarning(R.string.warning_input_prefix_mac);
            // Accepts exactly six characters that parse as hex, e.g. "00AB12"; "00AB1G" fails the
            // parse and is rejected.
            request.setValidator(val -> {
                if (val == null || val.length() != 6) return false;
                try {
                    Integer.parseInt(val, 16);
                } catch (NumberFormatException e) {
                    return false;
                }
                return true;
            });
            navigator.handleRequest(request);
        } else {
            String value = item.getSelectedItem().getValue().getAddress();
            macAddress.setValue(value);
            updateItemValue(IdType.UserId, value);
        }
    }

    /**
     * Checks the prefix again, so a direct call gets the same toast on bad input as the validator
     * would give.
     */
    public void applyMacPrefix(AccountOptionList list, String mac) {
        if (mac == null || mac.length() != 6) {
            navigator.showToastResource(R.string.warning_input_prefix_mac);
            return;
        }

        try {
            // The parsed value is discarded; parsing only confirms hex. Six hex digits at most
            // make FFFFFF, which fits in an int.
            Integer.parseInt(mac, 16);

            String val = mac.toUpperCase();

            // convert to usable mac address
            String m = val.substring(0, 2) + ":" + val.substring(2, 4) + ":" + val.substring(4, 6);
            m = list.deriveMac(m);

            // get custom option action entry
            AccountOptionEntry entry = list.getCustomOption().getValue();
            if (entry.getKind() == OptionKind.Custom) {
                // remove the custom mac prefix option
                list.removeOption(list.getOptions().size() - 1);

                // replace mac address
                entry.setAddress(m);
                macAddress.setValue(m);
            }

            // copy data to user id list item
            updateItemValue(IdType.UserId, m);
        } catch (NumberFormatException e) {
            // A non-hex prefix ends in the same toast as one of the wrong length.
            navigator.showToastResource(R.string.warning_input_prefix_mac);
        }
    }

    public void previousProtocol() {
        if (ValueUtil.isFalse(canSwitchProtocol)) return;

        protocolIndex--;
        // Wraps around, e.g. with three protocols index 0 becomes -1, which resets to 2.
        if (protocolIndex < 0)
            protocolIndex = protocols.length - 1;

        applyProtocol(protocols[protocolIndex]);
    }

    /**
     * Builds the User ID row only when prefix changing is supported. Only Stalker gets a row;
     * other protocols set an empty list. If prefix changing is off, items stays null and
     * updateItemValue does nothing.
     */
    protected void updatePrefixItems() {
        if (!macPrefixSupported) return;
        Protocol protocol = this.protocol.getValue();
        if (protocol == null) return;

        List<AccountOptionItem> actions = new ArrayList<>();
        switch (protocol) {
            case Stalker:
                actions.add(new AccountOptionItem(IdType.UserId, R.drawable.ic_addportal_prefix_mac, "User ID", macAddress.getValue(), R.drawable.ic_move_down));
                break;
        }

        // update action list data
        items.setValue(ListData.of(actions));
    }

    /**
     * Re-reads the stored index, dropping any cycling done so far; applyProtocol also clears the
     * form.
     */
    public void resetProtocolIndex() {
        protocolIndex = settings.getInt(SettingKeys.LoginProtocolIndex);
        applyProtocol(protocols[protocolIndex]);
    }

    public void pickPlaylist() {
        // Matches absolute paths ending in .m3u or .m3u8; the match is case-sensitive.
        navigator.pickFile("^/.*\\.(m3u8|m3u)$", this::onPlaylistPicked);
    }

    /**
     * Checks nickname, server URL, then credentials, in that order. It stops at the first failure
     * with a toast and creates nothing.
     */
    public void onSubmitClick() {
        Account item = new Account();
        String nickname = this.nickname.getValue();
        Protocol protocol = protocols[protocolIndex];

        if (TextUtils.isEmpty(nickname)) {
            navigator.showToastResource(R.string.portal_nickname_is_empty);
            return;
        }

        String serverUrl = this.serverUrl.getValue();
        if (TextUtils.isEmpty(serverUrl)) {
            navigator.showToastResource(R.string.portal_url_is_empty);
            return;
        }

        try {
            if (protocol == Protocol.PlayList && serverUrl != null && serverUrl.startsWith("/")) {
                if (!new File(serverUrl).exists()) {
                    navigator.showToastResource(R.string.file_is_not_exist);
                    return;
                }
            } else {
                new URL(serverUrl);
            }
        } catch (MalformedURLException e) {
            navigator.showToastResource(R.string.bad_url_format);
            return;
        }

        // for needs login
        if (ValueUtil.isTrue(requiresLogin.getValue())) {
            if (TextUtils.isEmpty(username.getValue())) {
                navigator.showToastResource(R.string.username_is_empty);
                return;
            }

            if (TextUtils.isEmpty(password.getValue())) {
                navigator.showToastResource(R.string.password_is_empty);
                return;
            }

            // set account username & password
            item.username = username.getValue();
            item.password = password.getValue();
        }

        item.protocol = protocol;
        item.nickname = nickname;
        item.serverUrl = serverUrl;
        item.apiUrl = null;
        item.setMac(macAddress.getValue());

        submit(item);
    }

    /**
     * Rebuilds the list, replacing each row of the given type with one that keeps its icons and
     * title but shows the new value. Other rows are kept as they are. A fresh ListData is set so
     * observers see the change.
     */
    public void updateItemValue(IdType type, String value) {
        if (items.getValue() == null) return;

        List<AccountOptionItem> actions = new ArrayList<>();
        for (AccountOptionItem old : items.getValue().getItems()) {
            if (old.getType() == type) {
                actions.add(new AccountOptionItem(type, old.getMainIconRes(), old.getTitle(), value, old.getExtraIcon1Res()));
            } else {
                actions.add(old);
            }
        }
        items.setValue(ListData.of(actions));
    }

    /**
     * requiresLogin is set before the switch because the Xtream branch reads it to choose its
     * hint.
     */
    protected void applyProtocol(Protocol protocol) {
        nickname.setValue("");
        serverUrl.setValue("");
        username.setValue("");
        password.setValue("");
        requiresLogin.setValue(isLoginRequired(protocol));
        // Any MAC chosen or derived earlier is replaced by the device MAC whenever the protocol is
        // applied.
        macAddress.setValue(appContext.getMacWithPoint().toUpperCase());
        this.protocol.setValue(protocol);

        switch (protocol) {
            case Stalker:
                serverUrlTip.setValue(R.string.stalker_login_server_url_tip);
                portalMode.setValue(true);
                playlistMode.setValue(false);
                break;
            case Xtream:
                if (ValueUtil.isTrue(requiresLogin))
                    serverUrlTip.setValue(R.string.xtream_login_server_url_tip);
                else
                    serverUrlTip.setValue(R.string.xtream_m3u8_login_server_url_tip);
                portalMode.setValue(true);
                playlistMode.setValue(false);
                break;
            case PlayList:
                serverUrlTip.setValue(R.string.playlist_login_server_url_tip);
                portalMode.setValue(false);
                playlistMode.setValue(true);
                break;
        }

        // Runs after this.protocol is set, because updatePrefixItems reads the protocol from it.
        updatePrefixItems();
    }

    /**
     * Flips requiresLogin for any protocol, but changes the hint only for Xtream, e.g. from true
     * to false it switches to the m3u8 hint.
     */
    public void toggleXtreamRequired() {
        boolean required = !ValueUtil.isTrue(requiresLogin);
        requiresLogin.setValue(required);

        if (protocol.getValue() == Protocol.Xtream) {
            if (required)
                serverUrlTip.setValue(R.string.xtream_login_server_url_tip);
            else
                serverUrlTip.setValue(R.string.xtream_m3u8_login_server_url_tip);
        }
    }

    /**
     * Opens an option list seeded with the current MAC; the chosen option goes to onUserIdClick.
     */
    public void onItemClick(IdType type) {
        switch (type) {
            case UserId:
                OptionModel model = new AccountOptionList(context, appContext, macAddress.getValue());
                model.setOnSelect((Consumer<OptionModel>) this::onUserIdClick);
                navigator.showAccountLogin(model);
                break;
        }
    }

    /**
     * Only Xtream can require a login, and then only by default from the setting;
     * toggleXtreamRequired can change it afterwards.
     */
    protected boolean isLoginRequired(Protocol protocol) {
        switch (protocol) {
            case Xtream:
                return settings.getBoolean(SettingKeys.DefaultLoginRequiredInXtream);
            default:
                return false;
        }
    }

    public LiveData<Boolean> getCanSwitchProtocol() {
        return canSwitchProtocol;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getRequiresLogin() {
        return requiresLogin;
    }

    public LiveData<Boolean> getPlaylistMode() {
        return playlistMode;
    }

    public LiveData<Boolean> getPortalMode() {
        return portalMode;
    }

    public LiveData<String> getMacAddress() {
        return macAddress;
    }

    public LiveData<ListData<AccountOptionItem>> getItems() {
        return items;
    }

    /**
     * Returned as MutableLiveData so callers can write the field directly; the same holds for
     * nickname, serverUrl and username.
     */
    public MutableLiveData<String> getPassword() {
        return password;
    }

    public LiveData<Protocol> getProtocol() {
        return protocol;
    }

    public MutableLiveData<String> getNickname() {
        return nickname;
    }

    public MutableLiveData<String> getServerUrl() {
        return serverUrl;
    }

    public LiveData<Integer> getServerUrlTip() {
        return serverUrlTip;
    }

    public MutableLiveData<String> getUsername() {
        return username;
    }

    public LiveData<String> getDisplayVersion() {
        return displayVersion;
    }

    /**
     * Creates the account on the disk IO executor and closes the top activity when the task
     * finishes; the main-thread executor is passed to action.
     */
    protected void submit(Account item) {
        FutureUtil.create(() -> createAccount(item), executors.getDiskIOExecutor())
                .onFinish(navigator::finishTopActivity)
                .action(executors.getMainThreadExecutor());
    }
}
