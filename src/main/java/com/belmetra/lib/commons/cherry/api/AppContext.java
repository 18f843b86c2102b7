/*
 * Shared state lives in volatile fields with no locking. Plain flags are set and read directly,
 * while the MAC and version getters copy the field to a local and fill the cache on first use.
 * init must run before getContext, getDisplayVersion or getPlayerUserAgent return real values.
 * clear resets only the session switches and init only the context, executors, MAC and version
 * cache, so the two never touch the same fields.
 */
package com.belmetra.lib.commons.cherry.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.deviceutil.DeviceInfo;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.future.IAppExecutors;

/**
 * Process-wide state the portal library and the app share: the application context and
 * executors, the device MAC, the app identity, the protocol of the connected account, which
 * sections (live TV, movies, series, radio) it offers, and whether the vendor check has passed.
 * The app subclasses it (usually anonymously) and calls init once the application context is
 * known. Flags are volatile: they are read and written from several executors.
 */
public abstract class AppContext {
    private static final QLog LOG = QLog.build(AppContext.class);

    /**
     * Fixed at construction; neither init nor clear changes it.
     */
    private final String appIdentity;

    private volatile Context context;
    private volatile IAppExecutors executors;
    private volatile String mac;
    private volatile String macWithPoint;
    private volatile String displayVersion;

    private volatile Protocol protocol;
    /**
     * Every section starts enabled, and clear restores the same default.
     */
    private volatile boolean liveTvEnable = true;
    private volatile boolean movieEnable = true;
    private volatile boolean seriesEnable = true;
    private volatile boolean radioEnable = true;
    private volatile boolean passAuth = false;

    /**
     * @param appIdentity the id the vendor server knows this app by
     */
    public AppContext(String appIdentity) {
        this.appIdentity = appIdentity;
    }

    /**
     * Keeps the application context and the executors, and reads the device MAC. May be called
     * again (for example after the executors were reset); the latest values win.
     */
    public void init(Context context, IAppExecutors appExecutors) {
        // Uses the given context itself when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.executors = appExecutors;
        // Read eagerly here; if DeviceInfo returns null, getMac and getMacWithPoint ask again on
        // their next call.
        this.mac = DeviceInfo.getMacAddr();
        this.macWithPoint = DeviceInfo.getMacAddressWithPoint();
        // Clearing the cached version makes the next getDisplayVersion ask the package manager of
        // the new context.
        this.displayVersion = null;
    }

    /**
     * The application context; null before init.
     */
    public Context getContext() {
        return context;
    }

    /**
     * The current time in ms. Every time the library stores or compares goes through here.
     */
    public long now() {
        // Not final, so a subclass can supply another clock; Repository takes its times from here
        // as well.
        return System.currentTimeMillis();
    }

    /**
     * The device MAC as twelve hex digits without separators.
     */
    public String getMac() {
        // A local copy makes the null check and the return see the same value, even if another
        // thread writes the field in between.
        String value = mac;
        if (value == null) {
            // A non-null result is kept until the next init reads the MAC again.
            value = DeviceInfo.getMacAddr();
            mac = value;
        }
        return value;
    }

    /**
     * The device MAC with ':' between the bytes, for example "00:1a:79:00:00:01".
     */
    public String getMacWithPoint() {
        String value = macWithPoint;
        if (value == null) {
            value = DeviceInfo.getMacAddressWithPoint();
            macWithPoint = value;
        }
        return value;
    }

    public String getAppIdentity() {
        return appIdentity;
    }

    /**
     * The app's versionName from its package info, or "" when unknown (before init, or when the
     * package manager does not know the package).
     */
    public String getDisplayVersion() {
        String value = displayVersion;
        if (value != null) {
            return value;
        }
        Context ctx = context;
        if (ctx == null) {
            // Not cached, so a call made after init still looks the version up.
            return "";
        }
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            value = info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            LOG.e(e);
            value = "";
        }
        // A failure is cached too, so the package manager is asked again only after init clears
        // the field.
        displayVersion = value;
        return value;
    }

    /**
     * The User-Agent the players send: app identity and version, then the platform.
     */
    public String getPlayerUserAgent() {
        // Before init the version part is empty, so the string starts with the identity followed
        // directly by "/ (Linux;".
        return appIdentity + "/" + getDisplayVersion()
                + " (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /**
     * The protocol of the connected account; null when none is connected.
     */
    public Protocol getProtocol() {
        return protocol;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public boolean isLiveTvEnable() {
        return liveTvEnable;
    }

    public void setLiveTvEnable(boolean liveTvEnable) {
        this.liveTvEnable = liveTvEnable;
    }

    public boolean isMovieEnable() {
        return movieEnable;
    }

    public void setMovieEnable(boolean movieEnable) {
        this.movieEnable = movieEnable;
    }

    public boolean isSeriesEnable() {
        return seriesEnable;
    }

    public void setSeriesEnable(boolean seriesEnable) {
        this.seriesEnable = seriesEnable;
    }

    public boolean isRadioEnable() {
        return radioEnable;
    }

    public void setRadioEnable(boolean radioEnable) {
        this.radioEnable = radioEnable;
    }

    /**
     * True once the vendor authentication has passed in this process.
     */
    public boolean isPassAuth() {
        return passAuth;
    }

    public void setPassAuth(boolean passAuth) {
        this.passAuth = passAuth;
    }

    /**
     * Forgets the session state (protocol, section flags, authentication) when the app exits. The
     * context, executors, MAC and identity are kept.
     */
    public void clear() {
        // Restores the constructor's defaults, so isPassAuth reads false until setPassAuth(true)
        // runs again.
        protocol = null;
        liveTvEnable = true;
        movieEnable = true;
        seriesEnable = true;
        radioEnable = true;
        passAuth = false;
    }
}
