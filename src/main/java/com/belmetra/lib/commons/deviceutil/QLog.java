/*
 * Wraps android.util.Log with a per-class tag, and one global switch that gates every level except
 * error.
 */
package com.belmetra.lib.commons.deviceutil;

import android.util.Log;

/**
 * Logger over android.util.Log. Debug, info and verbose lines are written only while debug is on;
 * error lines are always written.
 */
public class QLog {

    /**
     * Starts on, so debug lines appear until setDebug(false) is called. It is volatile, so a
     * change from any thread reaches every logger.
     */
    private static volatile boolean debug = true;

    private final String tag;

    private QLog(String tag) {
        this.tag = tag;
    }

    /**
     * A logger tagged with the class's simple name.
     */
    public static QLog build(Class<?> clazz) {
        return new QLog(clazz.getSimpleName());
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            // String.valueOf makes a null message print as "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, Throwable error) {
        if (debug) {
            // Writes the throwable's text as the message along with its stack trace.
            Log.d(tag, String.valueOf(error), error);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public void d(String msg) {
        d(tag, msg);
    }

    public void d(Throwable error) {
        d(tag, error);
    }

    public void e(String msg) {
        e(tag, msg);
    }

    public void e(Throwable error) {
        // The error and its stack trace are written even when debug is off.
        Log.e(tag, String.valueOf(error), error);
    }

    public void i(String msg) {
        i(tag, msg);
    }

    public void v(String msg) {
        if (debug) {
            Log.v(tag, String.valueOf(msg));
        }
    }
}
