/*
 * Holds one account's settings and download state as public fields matching the account table's
 * columns. It is Serializable, so an account can be passed as one object.
 */
package com.belmetra.lib.commons.cherry.api.entiy;

import com.belmetra.lib.commons.cherry.api.constants.Protocol;

import java.io.Serializable;

/**
 * A portal account. Id 0 is reserved for the account pushed by the vendor server; the repository
 * gives every other account its id when it is created.
 */
public class Account implements Serializable {
    /**
     * Fixed so that serialized accounts still read back after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * -1 until the repository creates the account (0 would take the vendor account's slot).
     */
    public long id = -1;
    public Protocol protocol;
    /**
     * The name the user gave the account.
     */
    public String nickname;
    /**
     * Portal address (Stalker, Xtream) or playlist URL or path (PlayList).
     */
    public String serverUrl;
    public String username;
    public String password;
    /**
     * Expiry as the portal reports it, for display.
     */
    public String expireDate;
    /**
     * The API address the portal answered from, once logged in; may differ from serverUrl.
     */
    public String apiUrl;
    /**
     * The account the app uses; at most one account is connected.
     */
    public boolean isConnected;
    /**
     * Live data (categories and channels) has been downloaded.
     */
    public boolean isDataReady;
    /**
     * Movie and series data are flagged apart from isDataReady, so each can be marked downloaded
     * on its own.
     */
    public boolean isMovieReady;
    public boolean isSeriesReady;
    /**
     * Server details are hidden from the user (accounts pushed by the vendor server).
     */
    public boolean isHideInfo;
    /**
     * When the portal data was last downloaded, in ms; 0 means never. Used by the login modes.
     */
    public long lastUpdateTime;

    /**
     * Kept behind accessors, unlike the other fields.
     */
    private String mac;

    /**
     * The MAC the account logs in with, colon-separated (Stalker).
     */
    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Marks live, movie and series data as not downloaded, so the next login downloads them.
     */
    public void setAllDataReadyToFalse() {
        // lastUpdateTime is left unchanged, so the time of the last download survives this reset.
        isDataReady = false;
        isMovieReady = false;
        isSeriesReady = false;
    }
}
