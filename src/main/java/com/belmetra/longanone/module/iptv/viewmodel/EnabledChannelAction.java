/*
 * A Function that casts its argument to TvChannel, applies the stored enabled flag through
 * IptvViewModel.applyChannelMark, and returns that same channel object.
 */
package com.belmetra.longanone.module.iptv.viewmodel;

import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;

import java.util.function.Function;

public final class EnabledChannelAction implements Function {
    public final Boolean enabled;

    public EnabledChannelAction(Boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final Object apply(Object arg) {
        TvChannel channel = (TvChannel) arg;
        IptvViewModel.applyChannelMark(enabled, channel);
        return channel;
    }
}
