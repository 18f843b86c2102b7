/*
 * Hands out the writer for an account's stored videos.
 */
package com.belmetra.lib.commons.cherry.api.db;

/**
 * The VOD part of an account's local store.
 */
public interface IVodDatabase {

    IVodDao getVodDao();
}
