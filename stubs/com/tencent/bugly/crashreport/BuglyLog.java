/*
 * Stand-in for the crash reporter's BuglyLog class (com.tencent.bugly.crashreport.BuglyLog),
 * whose SDK cannot be had here. Nothing is kept for crash reports and nothing is sent anywhere;
 * like the SDK, it prints to logcat only when CrashReport.initCrashReport turned on debug mode.
 */
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {

    private BuglyLog() {
    }

    public static void v(String tag, String msg) {
        if (CrashReport.isDebugMode()) {
            Log.v(tag, String.valueOf(msg));
        }
    }
}
