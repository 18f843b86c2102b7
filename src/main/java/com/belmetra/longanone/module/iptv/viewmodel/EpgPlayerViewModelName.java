/*
 * Returns IptvEpgPlayerViewModel's fully qualified class name as a fixed string.
 */
package com.belmetra.longanone.module.iptv.viewmodel;

public final class EpgPlayerViewModelName {
    public static String getClassName() {
        return "com.belmetra.longanone.module.iptv.viewmodel.IptvEpgPlayerViewModel";
    }
}
