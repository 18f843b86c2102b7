/*
 * Gathers the per-app and per-device values the web API layer needs: app key, MAC address and
 * serial, package version, a SignManager, and the server host list. The constructor reads all
 * device and package data once. Hosts come from the caller or, when none are given, from a saved
 * extra host or a system file, followed by the two built-in hosts. The first host becomes the
 * current host. setExtraHost writes to the same "mga" preferences that loadHosts reads, so it
 * affects only MgaContext instances built later without caller-supplied hosts.
 */
package com.belmetra.lib.commons.mga;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.belmetra.lib.commons.deviceutil.CpuInfo;
import com.belmetra.lib.commons.deviceutil.DeviceInfo;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.deviceutil.SignManager;
import com.belmetra.lib.commons.webapi.api.normal.IWebApiContext;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

public class MgaContext implements IWebApiContext {
    private final List<String> defaultHosts = Arrays
            .asList("https://api2.example", "https://api.example");
    private final String appKey;
    private final String macAddress;
    private final String macAddressDotted;
    private final String serialNo;
    private final SharedPreferences preferences;
    private final SignManager signManager;
    private final List<String> hosts;
    private final EventBus eventBus;
    private boolean checkUpdates = true;
    private ServerMode serverMode = ServerMode.ALL;
    /**
     * Can be changed through setCurrentHost, which doesn't check that the value is in hosts.
     */
    private String currentHost;
    private int versionCode;
    private String versionName;
    private boolean proxyEnabled = false;
    private boolean useLocalCache = false;

    public MgaContext(Context context, List<String> hosts, String appKey, EventBus eventBus) {
        this.appKey = appKey;
        // The plain MAC is stored lowercase and the dotted form uppercase; the sign key below
        // uppercases the plain MAC again.
        macAddress = DeviceInfo.getMacAddr().toLowerCase();
        macAddressDotted = DeviceInfo.getMacAddressWithPoint().toUpperCase();
        serialNo = CpuInfo.getSerialNo();
        preferences = context.getSharedPreferences("mga", Context.MODE_PRIVATE);
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found, the version code falls back to -1 and the name to
            // "-".
            versionCode = -1;
            versionName = "-";
        }

        // The sign key is the uppercased MAC, a "|" and the serial; for example, MAC "0a1b" and
        // serial "S1" give "0A1B|S1".
        signManager = new SignManager(context, macAddress.toUpperCase() + "|" + serialNo);
        // A caller list is kept as is, without copying or merging with the defaults.
        if (hosts == null || hosts.size() <= 0) {
            this.hosts = loadHosts();
        } else {
            this.hosts = hosts;
        }
        // On the loadHosts path the list is never empty, because the two defaults are always
        // appended.
        currentHost = this.hosts.get(0);

        this.eventBus = eventBus;
    }

    // Saved extra host, else the hosts from the system file, followed by the default hosts
    private List<String> loadHosts() {
        String extraHost = preferences.getString("mga_extra_host", null);
        List<String> result = new ArrayList<>();
        // isEmpty covers both null and "", so the empty string saved by setExtraHost means the
        // system file is read instead.
        if (TextUtils.isEmpty(extraHost)) {
            result.addAll(readHostsFile("/etc/mga_extra_host.conf"));
        } else {
            result.add(extraHost);
        }
        result.addAll(defaultHosts);
        return result;
    }

    private List<String> readHostsFile(String file) {
        List<String> result = new ArrayList<>();
        readLines(file, result::add);
        return result;
    }

    /**
     * One host per non-empty line, passed on untrimmed. A missing path or file returns silently,
     * and on an IOException the lines already read stay in the list and the error is only logged.
     */
    private void readLines(String file, Consumer<String> out) {
        if (TextUtils.isEmpty(file)) {
            return;
        }
        File f = new File(file);
        if (!f.exists()) {
            return;
        }
        try {
            try (BufferedReader fr = new BufferedReader(new FileReader(f))) {
                String line;
                while ((line = fr.readLine()) != null) {
                    if (!TextUtils.isEmpty(line)) {
                        out.accept(line);
                    }
                }
            }
        } catch (IOException e) {
            QLog.i("File", "error: " + e.getMessage());
        }
    }

    public String getAppKey() {
        return appKey;
    }

    public ServerMode getServerMode() {
        return serverMode;
    }

    public String getCurrentHost() {
        return currentHost;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getMacAddressDotted() {
        return macAddressDotted;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public SignManager getSignManager() {
        return signManager;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isCheckUpdates() {
        return checkUpdates;
    }

    public boolean isProxyEnabled() {
        return proxyEnabled;
    }

    public boolean isUseLocalCache() {
        return useLocalCache;
    }

    public void setServerMode(ServerMode serverMode) {
        this.serverMode = serverMode;
    }

    public void setCheckUpdates(boolean checkUpdates) {
        this.checkUpdates = checkUpdates;
    }

    public void setCurrentHost(String currentHost) {
        this.currentHost = currentHost;
    }

    public void setProxyEnabled(boolean proxyEnabled) {
        this.proxyEnabled = proxyEnabled;
    }

    public void setUseLocalCache(boolean useLocalCache) {
        this.useLocalCache = useLocalCache;
    }

    public void setExtraHost(String extraHost) {
        // An empty value or one of the defaults is saved as "", which loadHosts treats as no extra
        // host, so a default never appears twice in the list.
        if (TextUtils.isEmpty(extraHost) || defaultHosts.contains(extraHost)) {
            extraHost = "";
        }

        // apply writes the preference asynchronously, but the in-memory value is visible at once
        // to later reads.
        preferences.edit().putString("mga_extra_host", extraHost).apply();
    }
}
