/*
 * Logs into a chosen account on a private single-thread executor, then acts on the main thread. On
 * success it closes every screen and opens the main screen; on failure it publishes the error
 * message. connectAccount is the entry point: it publishes the account, then runs loginAccount,
 * whose progress flows through progressLiveData while the login handler runs. The executor is shut
 * down in onCleared, so no login can start after the view model is cleared.
 */
package com.belmetra.longanone.module.account.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.future.AppExecutors;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.broadcast.BroadcastCallbacks;
import com.belmetra.longanone.router.NavigationRouter;

/**
 * Connects an account in the background and publishes the login progress
 * and the error message of a failed login.
 */
public class ConnectingAccountViewModel extends ViewModel
{

    @SuppressLint("StaticFieldLeak")
    protected final Context context;
    protected final IAppExecutors appExecutors;
    protected final IRepository repository;
    protected final NavigationRouter navigator;
    protected final BroadcastCallbacks accountHelper;

    /**
     * One worker thread, so two connectAccount calls run their logins one after another rather
     * than at once.
     */
    protected final ListeningExecutorService executor;

    protected final MutableLiveData<Account> accountLiveData = new MutableLiveData<>();
    /**
     * Starts at 0 and is handed to the login handler, which reports progress through it.
     */
    protected final MutableLiveData<Integer> progressLiveData = new MutableLiveData<>(0);
    protected final MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    public ConnectingAccountViewModel(Context context,
                               IAppExecutors appExecutors,
                               IRepository repository,
                               NavigationRouter navigator,
                               BroadcastCallbacks accountHelper)
    {
        this.context = context;
        this.appExecutors = appExecutors;
        this.repository = repository;
        this.navigator = navigator;
        this.accountHelper = accountHelper;
        this.executor = MoreExecutors.listeningDecorator(AppExecutors.newExecutorService(1));
    }

    public LiveData<Account> getAccount()
    {
        return accountLiveData;
    }

    public LiveData<String> getErrorMessage()
    {
        return errorLiveData;
    }

    public LiveData<Integer> getProgress()
    {
        return progressLiveData;
    }

    @Override
    protected void onCleared()
    {
        super.onCleared();

        executor.shutdownNow();
    }

    /**
     * Order matters: other accounts are disconnected and this account's data-ready flags are
     * cleared and saved before login, and onAccountConnected runs only after login() returns. Any
     * exception skips the remaining steps.
     */
    private Boolean loginAccount(Account account) throws Exception
    {
        accountHelper.release();

        repository.disconnectAllAccount();

        account.setAllDataReadyToFalse();
        repository.update(account);

        repository.createLoginHandler(account, progressLiveData).login();

        accountHelper.onAccountConnected(account);

        return true;
    }

    private void onLoginSuccess(Boolean ignore)
    {
        navigator.closeAllActivities();
        navigator.openMainScreen();
    }

    private void onLoginError(Throwable error)
    {
        // A throwable without a message sets the value to null.
        errorLiveData.setValue(error.getMessage());
    }

    public void connectAccount(Account account)
    {
        // Set before the background work is queued, so observers see the selected account even if
        // the login later fails.
        this.accountLiveData.setValue(account);

        appExecutors.reset();
        // The callbacks get the main-thread executor, which setValue in onLoginError needs.
        FutureUtil.create(() -> loginAccount(account), executor)
                .onSuccess(success -> onLoginSuccess(success))
                .onError(error -> onLoginError(error))
                .action(appExecutors.getMainThreadExecutor());
    }
}
