/*
 * Runs app startup off the main thread. start submits runStartup to the disk IO executor, which
 * checks authorization, runs first-time setup, then either logs into the first account or handles
 * the connected one, ending with a move to the welcome, home or main screen. Failures from the
 * task go to handleError. During first-time setup, UI steps are posted to the main thread while
 * the background thread blocks on a zero-permit semaphore until each dialog's callback releases
 * it. cancel lets the user skip ahead only after authorization has passed.
 */
package com.belmetra.longanone.module.startup.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.common.util.concurrent.ListenableFuture;
import com.belmetra.lib.commons.appupdater.check.UpdateChecker;
import com.belmetra.lib.commons.cherry.api.AccountLoginState;
import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.login.ILogin;
import com.belmetra.lib.commons.deviceutil.Network;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.mga.MarketComponent;
import com.belmetra.lib.commons.mga.ServerMode;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.longanone.broadcast.BroadcastCallbacks;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.xtream_pure.R;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;

import org.greenrobot.eventbus.EventBus;

public class SplashViewModel extends ViewModel {
    protected final QLog logger = QLog.build(SplashViewModel.class);

    /**
     * Main-looper handler for delayed error dialogs; its pending posts are cleared when a login
     * finishes or startup is cancelled.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final @SuppressLint("StaticFieldLeak") Context context;
    protected final ISettings settings;
    protected final MarketComponent mgaClient;
    protected final AppContext appContext;
    protected final IAppExecutors executors;
    protected final IRepository repository;
    protected final NavigationRouter navigator;
    protected final BroadcastCallbacks loginRecorder;
    /**
     * Starts with no permits, so each acquire in runFirstTimeSetup waits for one release from
     * markMigrated, onAdultFlagLoaded or saveShowAdult.
     */
    protected final Semaphore semaphore = new Semaphore(0);
    /**
     * Set by cancel; openMainIfReady checks it so that a login finishing after cancel does not
     * open the main screen.
     */
    protected boolean cancelled = false;
    protected boolean autoConnect;
    /**
     * Read once in the constructor. runFirstTimeSetup later writes false to settings, but this
     * instance keeps its original value, which cancel uses to choose welcome over home.
     */
    protected final boolean firstTime;
    /**
     * Starts at 0 and is handed to the login handler, so observers see 0 until login reports
     * progress.
     */
    protected final MutableLiveData<Integer> progressLiveData =
        new MutableLiveData<>(0);

    protected long startTime;
    protected ListenableFuture<?> updateTask;
    /**
     * Assigned after construction; checkAuth calls it, so it must be set before start.
     */
    protected UpdateChecker updater;
    protected ILogin loginHandler;
    protected EventBus eventBus;

    public SplashViewModel(
        Context context, AppContext appContext, ISettings settings, MarketComponent mgaClient,
        IAppExecutors executors, IRepository repository, NavigationRouter navigator,
        BroadcastCallbacks loginRecorder, EventBus eventBus) {
        this.context = context;
        this.appContext = appContext;
        this.settings = settings;
        this.mgaClient = mgaClient;
        this.executors = executors;
        this.repository = repository;
        this.navigator = navigator;

        this.autoConnect =
            settings.getBoolean(SettingKeys.AutoConnectToLastPortal);
        this.firstTime = settings.getBoolean(SettingKeys.IsFirstTime);
        this.loginRecorder = loginRecorder;
        this.eventBus = eventBus;
    }

    private void showMessageThenRetry(String message) {
        navigator.showErrorDialog(message, this::onDelayedErrorDismissed);
    }

    private void onDelayedErrorDismissed(DialogFragment dialog) {
        navigator.exitActivity();
    }

    /**
     * shouldExit is true for the first-account login and false for auto-connect, so only
     * auto-connect falls back to home after a failed login.
     */
    private void onLoginErrorDismissed(boolean shouldExit, DialogFragment dialog) {
        if (shouldExit) {
            navigator.exitActivity();
        }
        else {
            dialog.dismiss();
            openHome();
        }
    }

    private void checkAdultFlag() {
        navigator.askShowAdult(this::saveShowAdult);
    }

    private void saveShowAdult(Boolean value) {
        settings.putBoolean(SettingKeys.ShowAdult, value);
        semaphore.release();
    }

    private void openWelcome() {
        navigator.closeAllActivities();
        navigator.openWelcomeScreen();
    }

    private void openMainIfReady() {
        if (cancelled) {
            return;
        }

        navigator.closeAllActivities();
        navigator.openMainScreen();
    }

    private void openHome() {
        navigator.closeAllActivities();
        navigator.openHomeScreen();
    }

    private void onBadAccountDismissed(DialogFragment dialog) {
        navigator.exitActivity();
    }

    private void onAdultFlagLoaded(Boolean value) {
        semaphore.release();
    }

    private void onErrorDismissed(DialogFragment dialog) {
        navigator.exitActivity();
    }

    private void handleError(Throwable t) {
        // Stops any login still in progress before the error is reported.
        if (loginHandler != null) {
            loginHandler.stop();
        }

        // Cancellation, including the one runFirstTimeSetup throws when interrupted, ends startup
        // silently; anything else is printed and shown as an unknown error.
        if (t instanceof InterruptedException || t instanceof CancellationException) {
        }
        else {
            t.printStackTrace();
            showError(context.getString(R.string.msg_unknown_error));
        }
    }

    private void openConnectedAccount() {
        // Decision order: with no accounts, open welcome; with no connected account, open home;
        // with auto-connect, log in; otherwise mark the account not ready, save it and open home.
        if (repository.getAccountCount() == 0) {
            openWelcome();
            return;
        }

        Account account = repository.getConnectedAccount();
        if (account == null) {
            openHome();
            return;
        }

        if (autoConnect) {
            loginAccount(account, false);
        }
        else {
            account.isDataReady = false;
            repository.update(account);
            openHome();
        }
    }

    protected void showError(String message) {
        // Early errors are held back. With startTime 10000 and now 10400, elapsed is 400, which is
        // not over 1000, so the dialog is posted 500 later on the main looper. At now 11500 it
        // shows at once. Either dialog exits the activity when dismissed.
        long elapsed = appContext.now() - startTime;
        if (elapsed > 1000) {
            navigator.showErrorDialog(message, this::onErrorDismissed);
        }
        else {
            handler.postDelayed(() -> showMessageThenRetry(message), 500);
        }
    }

    private void markMigrated() {
        settings.putBoolean(SettingKeys.IsDoneMigrateDatabase, true);
        semaphore.release();
    }

    private void migrateDatabase() {
        navigator.startDatabaseMigration(this::markMigrated);
    }

    protected void runFirstTimeSetup() {
        if (!firstTime) {
            return;
        }

        try {
            // Each step posts a dialog to the main thread and then blocks until its callback
            // releases one permit; migration is skipped once IsDoneMigrateDatabase is set.
            if (!settings.getBoolean(SettingKeys.IsDoneMigrateDatabase)) {
                executors.getMainThreadExecutor().execute(this::migrateDatabase);
                semaphore.acquire();
            }

            // Written after migration but before the two prompts, so an interruption during the
            // prompts does not repeat first-time setup on the next start.
            settings.putBoolean(SettingKeys.IsFirstTime, false);

            executors.getMainThreadExecutor()
                .execute(this::loadAdultFlag);
            semaphore.acquire();

            executors.getMainThreadExecutor().execute(this::checkAdultFlag);
            semaphore.acquire();
        }
        catch (InterruptedException e) {
            // Restores the interrupt status and turns the interruption into a cancellation, which
            // handleError treats as silent.
            Thread.currentThread().interrupt();
            throw new CancellationException();
        }
        catch (Exception e) {
            // Other failures are only printed, and startup goes on to account handling.
            e.printStackTrace();
        }
    }

    private void loadAdultFlag() {
        navigator.showFirstRunPrompt(this::onAdultFlagLoaded);
    }

    public void start() {
        // Executors are reset and AppContext is initialised before the task is submitted, since
        // runStartup uses both.
        executors.reset();
        appContext.init(context, executors);

        startTime = appContext.now();
        updateTask = executors.getDiskIOExecutor()
                         .submit(this::runStartup);

        // Errors from runStartup, including cancellation, are delivered to handleError on the
        // normal executor.
        FutureUtil.create(updateTask)
            .onError(this::handleError)
            .action(executors.getNormalExecutor());
    }

    protected boolean checkAuth() {
        // A check that passed earlier skips the network, update and session checks.
        if (ValueUtil.isTrue(appContext.isPassAuth())) {
            return true;
        }

        if (!Network.isNetworkAvailable(context)) {
            showError(context.getString(R.string.msg_no_connection));
            return false;
        }

        // When an update is found, the activity exits and startup stops here.
        if (updater.checkUpdate(context)) {
            navigator.exitActivity();
            return false;
        }

        boolean isAuthSuccess = false;
        try {
            // An ApiError is logged and counted as unauthorized, which leads to the auth error
            // dialog.
            isAuthSuccess = mgaClient.getApiSession().isAuthorized();
        }
        catch (ApiError e) {
            logger.e("Auth: Network error");
            e.printStackTrace();
        }

        logger.i("isAuthSuccess: " + isAuthSuccess);

        if (!isAuthSuccess) {
            showError(context.getString(R.string.msg_auth_error));
            return false;
        }

        return true;
    }

    public LiveData<Integer> getProgress() {
        return progressLiveData;
    }

    public void cancel() {
        // Ignored until authorization has passed, so the user cannot skip the network, update and
        // auth checks.
        if (!appContext.isPassAuth()) {
            return;
        }

        cancelled = true;
        handler.removeCallbacksAndMessages(null);
        // Stops the background task; the handler posts were cleared just before, so no delayed
        // error dialog appears afterwards.
        FutureUtil.cancel((Future<?>) updateTask);

        if (firstTime) {
            openWelcome();
        }
        else {
            openHome();
        }
    }

    protected void runStartup() {
        boolean isAuthOk = checkAuth();
        // Stored so that cancel knows whether skipping is allowed and a later check can return
        // early.
        appContext.setPassAuth(isAuthOk);

        if (!isAuthOk) {
            return;
        }

        runFirstTimeSetup();

        ServerMode value =
            ServerMode.fromValue(settings.getInt(SettingKeys.AppStartMode));

        // MODE_SECRET_SERVER_PRE logs into the account with id 0 and exits when a login error is
        // dismissed; any other mode uses the connected account.
        switch (value) {
        case MODE_SECRET_SERVER_PRE:
            loginFirstAccount();
            break;
        default:
            openConnectedAccount();
            break;
        }
    }

    private void loginFirstAccount() {
        Account account = repository.getAccount(0L);
        if (account == null) {
            navigator.showErrorDialog(context.getString(R.string.login_error_bad_account),
                this::onBadAccountDismissed);
        }
        else {
            loginAccount(account, true);
        }
    }

    private void loginAccount(Account account, boolean shouldExit) {
        try {
            // An account that is already logged in needs no new login: movie, series and radio are
            // each enabled when their stored count is nonzero.
            if (repository.getConnectedAccountLoginState() == AccountLoginState.Done) {
                handler.removeCallbacksAndMessages(null);
                appContext.setMovieEnable(
                    repository.getMovieCategoryCount(VodType.Movie) != 0);
                appContext.setSeriesEnable(
                    repository.getMovieCategoryCount(VodType.Series) != 0);

                TvCategory category = TvCategory.createRadioAllCategory(context);
                appContext.setRadioEnable(
                    repository.getTvChannelTotal(category, false, true) != 0);

                openMainIfReady();
                return;
            }

            loginRecorder.release();
            // The handler reports into progressLiveData, which the splash progress bar observes;
            // it is kept so that handleError can stop it.
            loginHandler = repository.createLoginHandler(account, progressLiveData);
            loginHandler.login();
            loginRecorder.onAccountConnected(account);
            handler.removeCallbacksAndMessages(null);
            openMainIfReady();
        }
        catch (ApiError e) {
            navigator.showErrorDialog(e.getMessage(),
                (dialog) -> onLoginErrorDismissed(shouldExit, dialog));
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        if (semaphore.availablePermits() > 0) {
            semaphore.release();
        }

        FutureUtil.cancel((Future<?>) updateTask);
    }
}
