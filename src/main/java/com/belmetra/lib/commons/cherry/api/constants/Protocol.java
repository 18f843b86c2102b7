/*
 * Lists the account protocols with the label shown for each; only PlayList's label differs from
 * its constant name.
 */
package com.belmetra.lib.commons.cherry.api.constants;

/**
 * The portal dialects an account can speak. The order is fixed: remote account codes 1, 2 and 3
 * map to Stalker, Xtream and PlayList.
 */
public enum Protocol {
    /**
     * MAC-based middleware portal.
     */
    Stalker("Stalker"),
    /**
     * Username/password panel API.
     */
    Xtream("Xtream"),
    /**
     * A plain M3U playlist URL or file.
     */
    PlayList("M3U Playlist");

    /**
     * For display only; it need not equal name(), as PlayList shows.
     */
    private final String displayName;

    Protocol(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The name shown to the user, for example in the account form.
     */
    public String getDisplayName() {
        return displayName;
    }
}
