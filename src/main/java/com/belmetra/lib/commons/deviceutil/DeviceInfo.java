/*
 * Finds a 6-byte hardware address, trying named interfaces first and then every interface, and
 * formats it as hex. Each call reads the interfaces again; nothing is cached. Both public methods
 * come down to getMacAddr, so they always agree.
 */
package com.belmetra.lib.commons.deviceutil;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;

/**
 * The device's MAC address, read from the network interfaces. eth0 is preferred, then wlan0,
 * then any other interface. When none gives one (no permission, no interface), the fixed
 * FALLBACK_MAC is returned, so the result is never null.
 */
public final class DeviceInfo {

    /**
     * Returned when no interface has a hardware address.
     */
    private static final String FALLBACK_MAC = "001a79000001";

    private DeviceInfo() {
    }

    /**
     * Twelve lower-case hex digits without separators, for example "001a79000001".
     */
    public static String getMacAddr() {
        byte[] address = findHardwareAddress();
        if (address == null) {
            return FALLBACK_MAC;
        }
        // b & 0xff maps a negative byte to 0..255, so byte -1 prints as "ff" rather than a
        // sign-extended value.
        StringBuilder sb = new StringBuilder();
        for (byte b : address) {
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * The same address as getMacAddr, in lower case with ':' between the bytes, for example
     * "00:1a:79:00:00:01".
     */
    public static String getMacAddressWithPoint() {
        String mac = getMacAddr();
        StringBuilder sb = new StringBuilder();
        // Walks the 12 digits two at a time, so "aabbccddeeff" becomes "aa:bb:cc:dd:ee:ff". Every
        // result, including the fallback, has 12 digits, which gives 6 pairs.
        for (int i = 0; i < mac.length(); i += 2) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(mac, i, i + 2);
        }
        return sb.toString();
    }

    private static byte[] findHardwareAddress() {
        try {
            // getByName gives null for an absent interface. hardwareAddress turns that into null,
            // so the loop moves on to the next name.
            for (String name : new String[]{"eth0", "wlan0"}) {
                byte[] address = hardwareAddress(NetworkInterface.getByName(name));
                if (address != null) {
                    return address;
                }
            }
            // Other interfaces are tried in the order the platform lists them. A null enumeration
            // means there are none.
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            if (all == null) {
                return null;
            }
            for (NetworkInterface ni : Collections.list(all)) {
                byte[] address = hardwareAddress(ni);
                if (address != null) {
                    return address;
                }
            }
        } catch (SocketException | RuntimeException e) {
            // No readable interface: the caller falls back to FALLBACK_MAC.
        }
        return null;
    }

    /**
     * A 6-byte address that is not all zeros, or null.
     */
    private static byte[] hardwareAddress(NetworkInterface ni) throws SocketException {
        // Loopback has no hardware address of its own.
        if (ni == null || ni.isLoopback()) {
            return null;
        }
        byte[] address = ni.getHardwareAddress();
        // Anything that is not exactly 6 bytes is rejected, because the output format assumes 12
        // digits.
        if (address == null || address.length != 6) {
            return null;
        }
        // An address of all zero bytes is treated as absent.
        for (byte b : address) {
            if (b != 0) {
                return address;
            }
        }
        return null;
    }
}
