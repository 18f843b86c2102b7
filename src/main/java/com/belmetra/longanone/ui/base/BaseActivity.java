/*
 * Base for the app's activities. It picks the theme from the router type found in the injected
 * settings, and it joins an EventBus so activities can close one another by posting messages. It
 * also tracks whether the activity is started. onCreate does the theme, density and bus setup
 * before it calls the initViews and initData hooks, so subclasses get an activity that is already
 * themed and registered. Between onStart and onStop a receiver turns a home-key system broadcast
 * into an ExitActivity message. A started activity answers that message by shutting the app down,
 * and a stopped one finishes without animation.
 */
package com.belmetra.longanone.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.watchdog.WatchdogOwner;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.common.UiUtils;
import com.belmetra.longanone.model.EventMessage;
import com.belmetra.longanone.model.EventType;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.router.RouterType;
import com.belmetra.longanone.remote.keys.KeyController;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {

    /**
     * True until onStart and again after onStop; handleEvent uses it to treat started and stopped
     * activities differently.
     */
    protected boolean inBackground = true;

    protected RouterType routerType;

    protected KeyController viewModelFactory;

    protected AppContext appContext;

    protected EventBus eventBus;

    protected IAppExecutors executors;

    protected ISettings settings;

    protected WatchdogOwner watchdog;

    protected NavigationRouter navigator;

    /**
     * Every registered activity gets the message, the caller included, but only stopped ones
     * finish, so the started caller stays open.
     */
    public void closeOtherActivities() {
        eventBus.post(EventMessage.create(EventType.CloseOtherActivity));
    }

    /**
     * Tears down the shared services before finishing this activity, so watchdog, appContext,
     * executors and navigator must all have been injected.
     */
    protected void shutdownApp() {
        watchdog.getWatchdog().stop();
        appContext.clear();
        executors.shutdownNow();
        navigator.setTopActivity(null);
        finish();
    }

    /**
     * Calls super.finish, which skips any subclass override of finish, then passes 0, 0 so that no
     * exit transition plays.
     */
    public void finishWithoutAnimation() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // settings must be injected before this runs; the router type feeds applyTheme, which has
        // to run before any view is inflated or the theme does not apply.
        routerType = RouterType.resolve(settings);
        applyTheme();
        UiUtils.adjustDensity(this);
        // Paired with eventBus.unregister(this) in onDestroy; keep both calls in these matching lifecycle
        // callbacks.
        eventBus.register(this);

        initViews();
        initData();
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    /**
     * Unchecked cast: if T does not match the stored extra's class, a ClassCastException is thrown
     * where the caller assigns the result; returns null when the extra is absent.
     */
    public <T extends Serializable> T getSerializableArg() {
        return (T) getIntent().getSerializableExtra("EXTRA_SERIALIZABLE");
    }

    public <T extends Serializable> T getSerializableArg2() {
        return (T) getIntent().getSerializableExtra("EXTRA_SERIALIZABLE_2");
    }

    public long getLongArg(long defaultValue) {
        return getIntent().getLongExtra("EXTRA_LONG", defaultValue);
    }

    public boolean getBooleanArg(boolean defaultValue) {
        return getIntent().getBooleanExtra("EXTRA_BOOLEAN", defaultValue);
    }

    public String getStringArg() {
        return getIntent().getStringExtra("EXTRA_STRING");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage msg) {
        handleEvent(msg);
    }

    /**
     * Example: with a started activity A and stopped B and C, ExitActivity makes B and C finish
     * silently while A runs shutdownApp; CloseCurrentActivity closes only A.
     */
    protected void handleEvent(EventMessage msg) {
        switch (msg.getType()) {
            case CloseCurrentActivity:
                if (!inBackground) {
                    finish();
                }
                break;
            case CloseAllActivity:
                if (inBackground) {
                    finishWithoutAnimation();
                } else {
                    finish();
                }
                break;
            case CloseOtherActivity:
                if (inBackground) {
                    finishWithoutAnimation();
                }
                break;
            case ExitActivity:
                if (inBackground) {
                    finishWithoutAnimation();
                } else {
                    shutdownApp();
                }
                break;
        }
    }

    public void requestExit() {
        eventBus.post(EventMessage.create(EventType.ExitActivity));
    }

    @Override
    protected void onStart() {
        super.onStart();
        inBackground = false;
        // The receiver is registered on start and unregistered on stop, so only started activities
        // react to the home key.
        registerHomeKeyReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        inBackground = true;
        unregisterHomeKeyReceiver();
    }

    protected void registerHomeKeyReceiver() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, intentFilter);
    }

    protected void unregisterHomeKeyReceiver() {
        unregisterReceiver(homeKeyReceiver);
    }

    /**
     * Acts only on ACTION_CLOSE_SYSTEM_DIALOGS whose reason extra is exactly homekey; it logs
     * other reasons and ignores them, and ignores a missing reason.
     */
    protected final BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 判断广播是系统关闭对话框动作
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                QLog.e("HomeKey", "action:" + action + ",reason:" + reason);
                if (reason == null) {
                    return;
                }
                if ("homekey".equals(reason)) {
                    // Home key pressed: ask all activities to exit
                    BaseActivity.this.requestExit();
                }
            }
        }
    };

    /**
     * Subclasses may override this to use another theme; routerType is assigned just before
     * onCreate calls it.
     */
    protected void applyTheme() {
        setTheme(routerType.getThemeRes());
    }

}
