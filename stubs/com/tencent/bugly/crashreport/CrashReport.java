/*
 * Stand-in for the crash reporter's CrashReport class (com.tencent.bugly.crashreport.CrashReport),
 * whose SDK cannot be had here. It keeps what the app gives it (the strategy, the user id and the
 * user data) in memory and reports nothing anywhere: no crash handler, no upload, no network.
 * Only the members the app calls are written.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReport {

    private static final Object lock = new Object();
    private static final Map<String, String> userData = new LinkedHashMap<>();
    private static String userId;
    private static boolean developmentDevice;
    private static boolean debugMode;
    private static String appId;
    private static UserStrategy strategy;

    private CrashReport() {
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        synchronized (lock) {
            developmentDevice = isDevelopmentDevice;
        }
    }

    public static void setUserId(String id) {
        synchronized (lock) {
            userId = id;
        }
    }

    public static void putUserData(Context context, String key, String value) {
        synchronized (lock) {
            userData.put(key, value);
        }
    }

    /** Keeps the app id, debug flag and strategy; starts no monitoring and sends nothing. */
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        synchronized (lock) {
            CrashReport.appId = appId;
            CrashReport.debugMode = isDebug;
            CrashReport.strategy = strategy;
        }
    }

    /** Whether initCrashReport turned on the SDK's debug mode; BuglyLog prints to logcat only then. */
    static boolean isDebugMode() {
        synchronized (lock) {
            return debugMode;
        }
    }

    /** Settings handed to initCrashReport; each setter only keeps its value. */
    public static class UserStrategy {

        private final Context context;
        private String appChannel;
        private String deviceModel;
        private String deviceId;
        private boolean enableNativeCrashMonitor;
        private boolean enableUserInfo;

        public UserStrategy(Context context) {
            this.context = context;
        }

        public synchronized UserStrategy setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public synchronized UserStrategy setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public synchronized UserStrategy setDeviceID(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public synchronized UserStrategy setEnableNativeCrashMonitor(boolean enable) {
            this.enableNativeCrashMonitor = enable;
            return this;
        }

        public synchronized UserStrategy setEnableUserInfo(boolean enable) {
            this.enableUserInfo = enable;
            return this;
        }
    }
}
