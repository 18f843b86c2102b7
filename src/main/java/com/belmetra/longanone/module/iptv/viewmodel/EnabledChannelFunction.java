/*
 * A Function that casts its argument to TvChannel, applies the stored enabled flag through
 * IptvViewModel.applyChannelState, and returns that same channel object.
 */
package com.belmetra.longanone.module.iptv.viewmodel;

import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;

import java.util.function.Function;

public final class EnabledChannelFunction implements Function {
    public final Boolean enabled;

    public EnabledChannelFunction(Boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final Object apply(Object arg) {
        TvChannel channel = (TvChannel) arg;
        IptvViewModel.applyChannelState(enabled, channel);
        return channel;
    }
}
