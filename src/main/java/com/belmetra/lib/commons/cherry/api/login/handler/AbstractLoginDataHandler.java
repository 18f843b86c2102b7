/*
 * Shared state and helpers for the protocol logins. It keeps the account, the repository and the
 * optional progress LiveData given at construction, plus a login mode and update period that
 * callers set before login() runs. A subclass's login() calls isUpdateNeeded to choose between
 * reusing stored data and downloading again, postProgress to report, and checkStopped between
 * steps, so that stop() from another thread ends the run with an ApiError. The stopped flag is
 * private and only ever set to true, so one instance serves one login.
 */
package com.belmetra.lib.commons.cherry.api.login.handler;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.LoginMode;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.login.ILogin;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;

/**
 * Base of the protocol login handlers. It holds the account, the repository and the progress
 * sink, the login mode and update period the app's settings give, and the stop flag; subclasses
 * implement login() step by step, calling postProgress and checkStopped between steps.
 */
public abstract class AbstractLoginDataHandler implements ILogin {
    protected final Account account;
    protected final IRepository repository;
    protected final MutableLiveData<Integer> progress;

    /**
     * Defaults to FullUpdate, which isUpdateNeeded treats as always downloading.
     */
    protected LoginMode loginMode = LoginMode.FullUpdate;
    /**
     * Used by PeriodUpdate: the ms after which stored data counts as stale.
     */
    protected long loginUpdatePeriod;

    /**
     * Volatile so that a stop() from another thread is seen by the login thread at its next
     * checkStopped.
     */
    private volatile boolean stopped;

    /**
     * @param progress receives 0 to 100; may be null
     */
    protected AbstractLoginDataHandler(Account account, IRepository repository, MutableLiveData<Integer> progress) {
        this.account = account;
        this.repository = repository;
        this.progress = progress;
    }

    public void setLoginMode(LoginMode loginMode) {
        // A null mode falls back to FullUpdate, so the switch in isUpdateNeeded never receives
        // null and never throws on it.
        this.loginMode = loginMode != null ? loginMode : LoginMode.FullUpdate;
    }

    public void setLoginUpdatePeriod(long loginUpdatePeriod) {
        this.loginUpdatePeriod = loginUpdatePeriod;
    }

    @Override
    public void stop() {
        stopped = true;
    }

    /**
     * Throws when stop() was called, so a login ends between two steps.
     */
    protected void checkStopped() throws ApiError {
        if (stopped) {
            throw new ApiError("Login cancelled");
        }
    }

    /**
     * Posts the progress, clamped to 0..100; safe from any thread.
     */
    protected void postProgress(int percent) {
        if (progress != null) {
            // Example of the clamping: 130 posts 100 and -5 posts 0. postValue is used rather than
            // setValue because login runs on a background thread.
            progress.postValue(Math.max(0, Math.min(100, percent)));
        }
    }

    /**
     * Whether this login must download the portal data again, from the login mode, the period
     * and account.lastUpdateTime (0 means never downloaded): FastLogin only when never
     * downloaded or the live data is not ready, PeriodUpdate when the period has passed, any other
     * mode always.
     */
    protected boolean isUpdateNeeded() {
        long lastUpdate = account.lastUpdateTime;
        switch (loginMode) {
            case FastLogin:
                // FastLogin downloads only when lastUpdateTime is 0 or the live data is not ready;
                // otherwise the stored data is reused however old it is.
                return lastUpdate == 0L || !account.isDataReady;
            case PeriodUpdate:
                return lastUpdate == 0L || !account.isDataReady
                        || (now() - lastUpdate) > loginUpdatePeriod;
            default:
                return true;
        }
    }

    /**
     * The app context's clock, or the system clock when the repository has no context.
     */
    protected long now() {
        // Both the repository context and its AppContext may be null, and each is checked before
        // use.
        AppContext appContext = repository.getRepositoryContext() != null
                ? repository.getRepositoryContext().getAppContext() : null;
        return appContext != null ? appContext.now() : System.currentTimeMillis();
    }
}
