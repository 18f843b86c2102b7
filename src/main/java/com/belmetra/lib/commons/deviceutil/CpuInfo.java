/*
 * Works out one serial for the device from three sources in order of preference and caches it for
 * the process lifetime. getSerialNo is the short path to the same cached value. Reading the
 * sources never throws; each failure just moves on to the next source.
 */
package com.belmetra.lib.commons.deviceutil;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The CPU serial number. It is read from the "Serial" line of /proc/cpuinfo; when that is
 * missing, Build.SERIAL is used, and when that is unknown too, the fixed FALLBACK_SERIAL. The
 * serial is never null.
 */
public class CpuInfo {

    /**
     * Returned when neither /proc/cpuinfo nor Build gives a serial.
     */
    private static final String FALLBACK_SERIAL = "0000000000000000";

    /**
     * Two first callers may race, and both would read the same sources. volatile makes the
     * finished object visible to every thread.
     */
    private static volatile CpuInfo cached;

    public final String serial;

    private CpuInfo(String serial) {
        this.serial = serial;
    }

    /**
     * Read once, then cached.
     */
    public static CpuInfo getCpuInfo() {
        CpuInfo info = cached;
        if (info == null) {
            info = new CpuInfo(readSerial());
            cached = info;
        }
        return info;
    }

    public static String getSerialNo() {
        return getCpuInfo().serial;
    }

    @SuppressWarnings("deprecation")
    private static String readSerial() {
        String serial = readCpuInfoSerial();
        // An empty value after the colon counts as missing and falls through to Build.SERIAL.
        if (!TextUtils.isEmpty(serial)) {
            return serial;
        }
        serial = Build.SERIAL;
        // An "unknown" placeholder in any letter case is treated the same as no serial.
        if (!TextUtils.isEmpty(serial) && !Build.UNKNOWN.equalsIgnoreCase(serial)) {
            return serial;
        }
        return FALLBACK_SERIAL;
    }

    private static String readCpuInfoSerial() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                // colon > 0 skips lines with no key. The key is trimmed, so "Serial\t\t: abc"
                // yields "abc"; only the first Serial line counts.
                if (colon > 0 && line.substring(0, colon).trim().equals("Serial")) {
                    return line.substring(colon + 1).trim();
                }
            }
        } catch (IOException | RuntimeException e) {
            // Not readable: the caller falls back.
        }
        return null;
    }
}
