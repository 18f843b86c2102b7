/*
 * Extends the account form for the first-login screen. submit stores the account and logs in with
 * it unless independent login is set, then leaves for home or the main screen. Account lists from
 * web add are converted, saved one by one, and the screen then moves on. It also exposes flags for
 * showing web add, the form and contact details.
 */
package com.belmetra.longanone.module.account.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.mga.webadd.AccountDataList;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.longanone.broadcast.BroadcastCallbacks;
import com.belmetra.longanone.ui.account.loader.AccountImporter;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.router.NavigationRouter;

import java.util.List;

public class AccountInitLoginViewModel extends AccountFormViewModel {
    protected final LiveData<Boolean> webAddEnabled;
    /**
     * Starts true for every instance.
     */
    protected final MutableLiveData<Boolean> formEnabled;
    /**
     * True when either the contact image or the contact info setting is non-empty.
     */
    protected final LiveData<Boolean> contactAvailable;

    protected final BroadcastCallbacks accountStore;
    protected final AccountImporter webAddConverter;

    public AccountInitLoginViewModel(Context context,
                                     AppContext appContext,
                                     IRepository repository,
                                     IAppExecutors appExecutors,
                                     ISettings settings,
                                     NavigationRouter navigator,
                                     BroadcastCallbacks accountBroadcastHelper,
                                     AccountImporter accountWebAddConverter) {
        super(context, appContext, appExecutors, repository, settings, navigator);
        webAddEnabled = new MutableLiveData<>(settings.getBoolean(SettingKeys.SupportWebAdd));
        formEnabled = new MutableLiveData<>(true);

        boolean hasContact = !TextUtils.isEmpty(settings.getString(SettingKeys.ContactImage))
                || !TextUtils.isEmpty(settings.getString(SettingKeys.ContactInfo));
        contactAvailable = new MutableLiveData<>(hasContact);
        accountStore = accountBroadcastHelper;
        webAddConverter = accountWebAddConverter;
    }

    /**
     * Runs on the disk IO executor. It returns true when independent login skips the server login,
     * and false after a successful login. On ApiError it deletes the account it just stored and
     * rethrows, so no record is left and onError shows the error.
     */
    private Boolean loginAccount(Account item) throws Exception {
        // The account is stored first, and its new id is written back onto item before any login
        // attempt.
        item.id = (repository.create(item));

        if (settings.getBoolean(SettingKeys.IsIndependentLogin))
            return true;

        try {
            repository.createLoginHandler(item, new MutableLiveData<>(0)).login();

            accountStore.onAccountConnected(item);
        } catch (ApiError e1) {
            repository.delete(item);
            throw e1;
        }
        return false;
    }

    /**
     * true opens home with the account, and false (logged in) opens the main screen; all
     * activities are closed first in both cases. A failed login ends in onError instead.
     */
    private void onLoginResult(Account item, Boolean isIndependent) {
        navigator.closeAllActivities();
        if (isIndependent) {
            navigator.openHome(item);
        } else {
            navigator.openMainScreen();
        }
    }

    private void hideLoading() {
        loading.setValue(false);
    }

    /**
     * Calls create once per account, with no duplicate check.
     */
    private void saveAccounts(List<Account> items) {
        for (Account item : items) {
            repository.create(item);
        }
    }

    private void onSaveFinished() {
        navigator.closeAllActivities();
        navigator.goNext();
    }

    public LiveData<Boolean> getContactAvailable() {
        return contactAvailable;
    }

    public LiveData<Boolean> getWebAddEnabled() {
        return webAddEnabled;
    }

    public LiveData<Boolean> getFormEnabled() {
        return formEnabled;
    }

    /**
     * Does nothing when the conversion yields no accounts. Otherwise it saves them on the disk IO
     * executor, then closes all activities and moves to the next screen.
     */
    public void onWebAddReceived(AccountDataList events) {
        List<Account> accounts = webAddConverter.importAccounts(events);
        if (ValueUtil.isListEmpty(accounts)) return;

        FutureUtil.create(() -> saveAccounts(accounts), executors.getDiskIOExecutor())
                .onFinish(this::onSaveFinished)
                .action(executors.getMainThreadExecutor());
    }

    public void onNextClick() {
        navigator.goNext();
    }

    public void onHelpClick() {
        navigator.openHelp();
    }

    public void onContactClick() {
        navigator.openContact();
    }

    @Override
    protected void submit(Account item) {
        // The loading flag is raised here and cleared by hideLoading when the task finishes.
        loading.setValue(true);
        executors.reset();

        // Success passes the independent-login flag to onLoginResult; errors go to
        // navigator.showError.
        FutureUtil.create(() -> loginAccount(item), executors.getDiskIOExecutor())
                .onSuccess(accept -> onLoginResult(item, accept))
                .onError(navigator::showError)
                .onFinish(this::hideLoading)
                .action(executors.getMainThreadExecutor());
    }
}
