/*
 * Declares hooks to clear state, react to a connected account, release, and play a TV channel or a
 * VOD item.
 */
package com.belmetra.longanone.broadcast;

import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;

public interface BroadcastCallbacks {
    void clearState();
    void onAccountConnected(Account account);
    void release();
    void playChannel(TvChannel tvChannel);
    void playVod(Vod vod);
}
