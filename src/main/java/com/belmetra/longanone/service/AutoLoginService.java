/*
 * Runs the background login as a started foreground service. onStartCommand first shows the
 * notification, then drops a boot start when the auto-connect setting is off. Otherwise it runs
 * loginConnectedAccount on the disk IO executor, with the error and finish handlers given the main
 * thread executor. The licence check comes first, then the connected account is looked up and its
 * login handler is run. The injected fields are shared by all of these steps and are set in
 * onCreate.
 */
package com.belmetra.longanone.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.mga.MarketComponent;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.longanone.broadcast.BroadcastCallbacks;
import com.belmetra.longanone.model.EventMessage;
import com.belmetra.longanone.model.EventType;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.xtream_pure.R;

import org.greenrobot.eventbus.EventBus;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

/**
 * Foreground service started at boot (RebootReceiver, when AutoConnectToLastPortal is set) and by
 * the Android TV redirect: behind the licence check it logs in the connected account in the
 * background. Success goes through BroadcastCallbacks.onAccountConnected (which posts
 * DoneConnectAccount); a failure, a refused licence included, posts FailureConnectAccount with the
 * error message. The service stops itself afterwards.
 */
public class AutoLoginService extends Service {
    /**
     * Id of the channel created in createNotification and named on the Builder; both places must
     * use the same id.
     */
    private static final String CHANNEL_ID = "auto_login";
    /**
     * The id passed to startForeground, which rejects 0, so any fixed non-zero value works.
     */
    private static final int NOTIFICATION_ID = 1001;

    /**
     * Package-private so AutoLoginServiceInjections can set them; all of them are null until
     * onCreate runs the injection.
     */
    AppContext appContext;
    IRepository repository;
    IAppExecutors executors;
    MarketComponent mgaManager;
    EventBus eventBus;
    BroadcastCallbacks broadcastCallbacks;
    ISettings settings;

    @Override
    public void onCreate() {
        ((ServiceInjector) new ServiceComponentManager(this).generatedComponent()).injectAutoLoginService(this);
        // The injection above runs before super.onCreate, so every field is set before any start
        // command arrives.
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Must come soon after startForegroundService, or the system stops the app.
        startForeground(NOTIFICATION_ID, createNotification());
        // The setting is for the boot start; the home link waits for Done or Failure.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && !settings.getBoolean(SettingKeys.AutoConnectToLastPortal)) {
            // Any action other than boot always goes on to log in. stopSelf with this startId does
            // nothing if a newer start request has arrived, so a later redirect start keeps the
            // service alive.
            stopSelf(startId);
            // START_NOT_STICKY: if the process is killed, the system does not recreate the service
            // to retry.
            return START_NOT_STICKY;
        }
        // appContext is initialised on this thread before the background task calls isPassAuth on
        // it.
        appContext.init(getApplicationContext(), executors);
        // onFinish calls stopSelf for this start's own id, so an overlapping start is not cut
        // short.
        FutureUtil.create(this::loginConnectedAccount, executors.getDiskIOExecutor())
                .onError(this::onLoginError)
                .onFinish(() -> stopSelf(startId))
                .action(executors.getMainThreadExecutor());
        return START_NOT_STICKY;
    }

    /**
     * Throws when no account is connected, so a failure is reported.
     */
    protected Boolean loginConnectedAccount() throws Exception {
        // The licence is checked as the start-up screen does; a refusal logs nothing in.
        boolean licensed = appContext.isPassAuth();
        try {
            // The || short-circuits, so when isPassAuth is already true no network call is made.
            // Example: isPassAuth is false and the session call throws ApiError, so licensed stays
            // false. The ApiError thrown below then reaches onLoginError as a
            // FailureConnectAccount post.
            licensed = licensed || mgaManager.getApiSession().isAuthorized();
        } catch (ApiError e) {
            QLog.e("AutoLoginService", "auth: network error");
        }
        if (!licensed) throw new ApiError(getString(R.string.msg_auth_error));
        Account account = repository.getConnectedAccount();
        if (account == null) throw new IllegalStateException(
                getString(R.string.msg_account_is_disconnected_please_choose_a_account_and_connect_at_first));
        // onAccountConnected runs only after login() has returned without throwing; an exception
        // from login skips it and goes to the error handler instead.
        broadcastCallbacks.release();
        // The MutableLiveData starting at 0 is made for this call only; the service keeps no
        // reference to it.
        repository.createLoginHandler(account, new MutableLiveData<>(0)).login();
        broadcastCallbacks.onAccountConnected(account);
        return true;
    }

    protected void onLoginError(Throwable error) {
        QLog.e("AutoLoginService", "login failed: " + error.getMessage());
        // The payload is getMessage(), which for the two cases thrown above is the text from
        // getString; an exception without a message posts a null payload.
        eventBus.post(EventMessage.createWithPayload(EventType.FailureConnectAccount, error.getMessage()));
    }

    protected Notification createNotification() {
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Creating a channel that already exists makes no duplicate, so running this on every
        // start is harmless; IMPORTANCE_LOW shows the notification without sound.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                getString(R.string.auto_login_channel), NotificationManager.IMPORTANCE_LOW));
        return new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(getString(R.string.auto_login_running))
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service is used only through start
        // requests.
        return null;
    }
}
