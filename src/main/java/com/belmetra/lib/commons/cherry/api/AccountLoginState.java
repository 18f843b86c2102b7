package com.belmetra.lib.commons.cherry.api;

/**
 * Where the connected account's login stands in this process.
 */
public enum AccountLoginState {
    /**
     * No login has run since start (or the account was disconnected).
     */
    None,
    /**
     * A login is running.
     */
    Logging,
    /**
     * The last login finished and the account's data is in the local store.
     */
    Done,
    /**
     * The last login failed.
     */
    Failed
}
