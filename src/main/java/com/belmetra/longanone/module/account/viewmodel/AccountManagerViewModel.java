/*
 * Keeps accountList in memory, shown through the accounts LiveData, and selectedIndex, shown
 * through selection. Every step that touches storage (save, delete, logout, web import) runs on
 * the disk IO executor and then calls refresh(), which reloads the list and works out the
 * selection again on the main thread. The editing field ties the form to submit(): addAccount and
 * editSelected set it and call reload() to fill the form, submit reads it before the background
 * save, and onAccountSaved clears it. NavigationRouter opens the form, closes the dialog and
 * receives the account to connect.
 */
package com.belmetra.longanone.module.account.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.mga.webadd.AccountDataList;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.broadcast.BroadcastCallbacks;
import com.belmetra.longanone.core.account.data.sync.AccountRefresher;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.ui.account.adapter.AccountListAdapter;
import com.belmetra.longanone.ui.account.loader.AccountImporter;
import com.belmetra.longanone.ui.account.loader.remote.RemoteAccountLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The account manager: lists the accounts, keeps the selected one, and adds, edits, deletes and
 * connects accounts. The add/edit dialog uses the form inherited from AccountFormViewModel; its
 * submit saves the account being edited, or a new one.
 */
public class AccountManagerViewModel extends AccountFormViewModel {
    protected final EventBus eventBus;
    protected final RemoteAccountLoader remoteAccountLoader;
    protected final BroadcastCallbacks accountHelper;
    protected final AccountImporter importer;
    protected final AccountRefresher refresher;

    protected final MutableLiveData<List<AccountListAdapter.AccountItem>> accounts = new MutableLiveData<>();
    /**
     * -1 means no selection; it always carries the same value as selectedIndex.
     */
    protected final MutableLiveData<Integer> selection = new MutableLiveData<>(-1);
    /**
     * Set true when a reload ends with a selection, or when a digit key selects an account, so the
     * list scrolls to that row.
     */
    protected final MutableLiveData<Boolean> scrollToSelected = new MutableLiveData<>(false);
    /**
     * Replaced as a whole on every load, never changed in place; selectedIndex is an index into
     * this list.
     */
    protected List<Account> accountList = new ArrayList<>();
    protected int selectedIndex = -1;
    /**
     * The account the form edits; null while the form adds a new account.
     */
    protected Account editing;

    public AccountManagerViewModel(Context context, AppContext appContext, ISettings settings, NavigationRouter navigator,
                                   IAppExecutors executors, IRepository repository, EventBus eventBus,
                                   RemoteAccountLoader remoteAccountLoader, BroadcastCallbacks accountHelper,
                                   AccountImporter importer, AccountRefresher refresher) {
        super(context, appContext, executors, repository, settings, navigator);
        this.eventBus = eventBus;
        this.remoteAccountLoader = remoteAccountLoader;
        this.accountHelper = accountHelper;
        this.importer = importer;
        this.refresher = refresher;
    }

    public LiveData<List<AccountListAdapter.AccountItem>> getAccounts() {
        return accounts;
    }

    public LiveData<Integer> getSelection() {
        return selection;
    }

    public LiveData<Boolean> getScrollToSelected() {
        return scrollToSelected;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Account getSelectedAccount() {
        // The bounds check turns -1, or an index left over from a longer list, into null instead
        // of an exception.
        return selectedIndex >= 0 && selectedIndex < accountList.size() ? accountList.get(selectedIndex) : null;
    }

    /**
     * Reloads the list on the disk IO executor. The selection stays on the same account when it
     * still exists, else moves to the connected account, else to the first.
     */
    public void refresh() {
        // Read before the background load so that onAccountsLoaded can find the same account by id
        // in the new list.
        Account selected = getSelectedAccount();
        FutureUtil.create(() -> loadAccounts(), executors.getDiskIOExecutor())
                .onSuccess(list -> onAccountsLoaded(list, selected))
                .action(executors.getMainThreadExecutor());
    }

    private List<Account> loadAccounts() {
        return repository.getAccountList();
    }

    /**
     * Runs on the main thread, so setValue is allowed here. Example: the new list is [A id 5, B id
     * 7 connected, C id 8] and the previously selected id 9 is gone. index stays -1, connected is
     * 1, so B is selected. With an empty list the selection becomes -1 and no scroll is asked for.
     * When several accounts are connected, the last one in the list wins because the loop
     * overwrites connected.
     */
    private void onAccountsLoaded(List<Account> list, Account selected) {
        accountList = list;
        List<AccountListAdapter.AccountItem> items = new ArrayList<>();
        int index = -1;
        int connected = -1;
        for (int i = 0; i < list.size(); i++) {
            Account account = list.get(i);
            items.add(new AccountListAdapter.AccountItem(account));
            if (selected != null && account.id == selected.id) index = i;
            if (account.isConnected) connected = i;
        }
        if (index < 0) index = connected >= 0 ? connected : (list.isEmpty() ? -1 : 0);
        accounts.setValue(items);
        selectedIndex = index;
        selection.setValue(index);
        scrollToSelected.setValue(index >= 0);
    }

    public void selectAccount(int index) {
        // An out-of-range index is ignored and leaves the current selection as it was.
        if (index < 0 || index >= accountList.size()) return;
        selectedIndex = index;
        selection.setValue(index);
    }

    /**
     * Digit keys: selects the account at that index and scrolls to it; an index past the list is
     * ignored.
     */
    public void selectAt(int index) {
        // The same check as in selectAccount, repeated so that an ignored index does not set
        // scrollToSelected.
        if (index < 0 || index >= accountList.size()) return;
        selectAccount(index);
        scrollToSelected.setValue(true);
    }

    /**
     * Starts a new account in the form and opens it.
     */
    public void addAccount() {
        // Cleared before reload() so the form is reset and does not show the account edited last.
        editing = null;
        reload();
        navigator.showAccountForm();
    }

    /**
     * Loads the selected account into the form and opens it; nothing happens without a selection.
     */
    public void editSelected() {
        Account account = getSelectedAccount();
        if (account == null) return;
        editing = account;
        reload();
        navigator.showAccountForm();
    }

    /**
     * Fills the form from the account being edited, or clears it for a new account.
     */
    public void reload() {
        if (editing == null) {
            resetProtocolIndex();
            return;
        }
        // Compares with ==. The last matching entry wins, and protocolIndex keeps its previous
        // value when no entry matches.
        for (int i = 0; i < protocols.length; i++) {
            if (protocols[i] == editing.protocol) protocolIndex = i;
        }
        applyProtocol(protocols[protocolIndex]);
        nickname.setValue(editing.nickname);
        serverUrl.setValue(editing.serverUrl);
        // A non-empty username means the account logs in. The form's login switch is flipped only
        // when it disagrees, and a null requiresLogin counts as false.
        boolean hasLogin = editing.username != null && !editing.username.isEmpty();
        if (hasLogin != Boolean.TRUE.equals(requiresLogin.getValue())) toggleXtreamRequired();
        username.setValue(editing.username);
        password.setValue(editing.password);
        // Without a MAC on the account, the form keeps whatever MAC value it already holds.
        if (editing.getMac() != null) macAddress.setValue(editing.getMac());
    }

    /**
     * Saves the form's account: the edited account keeps its id and connection, a new one is
     * created. Then the dialog closes and the list reloads.
     */
    @Override
    protected void submit(Account item) {
        // Copied now because the background task runs later, and editing can change or be cleared
        // before it does.
        Account old = editing;
        FutureUtil.create(() -> saveAccount(item, old), executors.getDiskIOExecutor())
                .onFinish(this::onAccountSaved)
                .action(executors.getMainThreadExecutor());
    }

    /**
     * Runs on the disk IO executor. A new account is stored as built. An edited one takes the old
     * id, so the update targets the stored account, and keeps the connection and hide-info flags
     * the old account had.
     */
    private void saveAccount(Account item, Account old) {
        if (old == null) {
            repository.create(item);
            return;
        }
        item.id = old.id;
        item.isConnected = old.isConnected;
        item.isHideInfo = old.isHideInfo;
        repository.update(item);
    }

    private void onAccountSaved() {
        editing = null;
        navigator.closeCurrentDialog();
        refresh();
    }

    public void deleteSelected() {
        Account account = getSelectedAccount();
        if (account == null) return;
        // The account is taken before the async delete; the refresh afterwards cannot find its id,
        // so the selection moves to the connected account or the first one.
        FutureUtil.create(() -> repository.delete(account), executors.getDiskIOExecutor())
                .onFinish(this::refresh)
                .action(executors.getMainThreadExecutor());
    }

    public void logout() {
        FutureUtil.create(() -> {
                    // Callbacks are released before every account is disconnected. After the
                    // refresh no account is connected, so the selection stays on the same account
                    // when it still exists.
                    accountHelper.release();
                    repository.disconnectAllAccount();
                }, executors.getDiskIOExecutor())
                .onFinish(this::refresh)
                .action(executors.getMainThreadExecutor());
    }

    /**
     * Connects the selected account on the connecting screen, which shows the progress and the
     * error and opens the main screen.
     */
    public void connectSelected() {
        Account account = getSelectedAccount();
        if (account == null) return;
        // Only hands the account to the navigator; nothing is written here.
        navigator.setAccount(account);
    }

    /**
     * Saves the accounts received through web add, then reloads the list.
     */
    public void addFromWeb(AccountDataList list) {
        // The import runs on the calling thread and only the saving moves to the disk IO executor.
        // An empty import skips both the save and the refresh.
        List<Account> imported = importer.importAccounts(list);
        if (imported.isEmpty()) return;
        FutureUtil.create(() -> {
                    for (Account account : imported) repository.create(account);
                }, executors.getDiskIOExecutor())
                .onFinish(this::refresh)
                .action(executors.getMainThreadExecutor());
    }
}
