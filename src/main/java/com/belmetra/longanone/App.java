/*
 * Sets up the application once ApplicationComponentBase has injected component and
 * activityTracker. It starts Bugly crash reporting, passes activity lifecycle events to
 * activityTracker and wraps the process-wide uncaught exception handler. activityTracker is given
 * each activity when it resumes, and removal is requested on pause and on destroy. getComponent
 * gives callers the injected MarketComponent through ComponentProvider.
 */
package com.belmetra.longanone;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.databinding.DataBinderLayoutIdLoader;

import com.belmetra.lib.commons.deviceutil.CpuInfo;
import com.belmetra.lib.commons.deviceutil.DeviceInfo;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.mga.ComponentProvider;
import com.belmetra.lib.commons.mga.MarketComponent;
import com.belmetra.longanone.common.DeviceFlags;
import com.belmetra.longanone.router.NavigationRouter;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class App extends ApplicationComponentBase implements ComponentProvider {
    /**
     * Filled through AppFieldInjector; it stays null until injection runs in
     * ApplicationComponentBase.onCreate.
     */
    MarketComponent component;

    @Override
    public MarketComponent getComponent() {
        return component;
    }

    NavigationRouter activityTracker;

    /**
     * These callbacks are registered in onCreate after injection, so activityTracker is already
     * set when any of them fires.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            App.this.activityTracker.addActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Removal is requested here and again on destroy, so removeActivity runs twice for an
            // activity that pauses and is then destroyed.
            App.this.activityTracker.removeActivity(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            App.this.activityTracker.removeActivity(activity);
        }
    };

    private void initCrashReport() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);

        String mac = DeviceInfo.getMacAddressWithPoint();
        String sn = CpuInfo.getCpuInfo().serial;

        // Channel, model, device id and both flags are stored on the strategy that the Bugly init
        // call receives below.
        strategy.setAppChannel("xtream_pure")
                .setDeviceModel(Build.MODEL)
                .setDeviceID(DeviceFlags.getDeviceId(this))
                .setEnableNativeCrashMonitor(true)
                .setEnableUserInfo(true);

        CrashReport.setIsDevelopmentDevice(this, false);
        // The user id is the mac, a hyphen, then the CPU serial, and the same two values are also
        // kept under the separate mac and sn keys.
        CrashReport.setUserId(mac + "-" + sn);
        CrashReport.putUserData(this, "mac", mac);
        CrashReport.putUserData(this, "sn", sn);

        // Starts Bugly with the strategy built above, after the user id and user data have been
        // set.
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    private void installExceptionHandler() {
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous handler is read before it is replaced, so the lambda can still chain to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handleUncaughtException(defaultHandler, t, e));
    }

    /**
     * Finishes and removes every task this app owns, then hands the crash to the previous handler;
     * if there was none, the exception goes no further than closing the tasks.
     */
    private void handleUncaughtException(Thread.UncaughtExceptionHandler defaultHandler, Thread thread, Throwable e) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        for (ActivityManager.AppTask task: tasks) {
            task.finishAndRemoveTask();
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        }
    }

    @Override
    public void onCreate() {
        // This must run first, because ApplicationComponentBase.onCreate injects activityTracker,
        // which the callbacks registered below depend on.
        super.onCreate();

        DataBinderLayoutIdLoader.nativeInit(this);
        QLog.setDebug(false);

        // Initiate Bugly
        initCrashReport();

        // Listening on activity lifecycle to track activity stack
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // On crash, close all app tasks before handing over to the previous handler
        installExceptionHandler();
    }

}
