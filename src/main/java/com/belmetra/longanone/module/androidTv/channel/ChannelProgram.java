/*
 * A mutable record of one item for the TV home screen, built from either a live channel or a
 * video-on-demand entry by the two static factories.
 */
package com.belmetra.longanone.module.androidTv.channel;

import android.text.TextUtils;

import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;

public class ChannelProgram {
    public long id;
    public ProgramType type;
    public String title;
    public String description;
    public String imageUrl;
    /**
     * Set to the wall-clock time when the object is constructed, not when it is published.
     */
    public long createdAt = System.currentTimeMillis();

    public static ChannelProgram fromChannel(TvChannel channel) {
        var channelProgram = new ChannelProgram();
        channelProgram.type = ProgramType.LiveTv;
        // The channel number, not any database key, becomes the program id.
        channelProgram.id = channel.number;
        channelProgram.title = channel.name;
        channelProgram.imageUrl = channel.logo;
        return channelProgram;
    }

    public static ChannelProgram fromVod(Vod vod) {
        var channelProgram = new ChannelProgram();
        switch (vod.vodType) {
            case Movie: channelProgram.type = ProgramType.Movie; break;
            case Series: channelProgram.type = ProgramType.Series; break;
            // VOD types other than Movie and Series produce null, so callers must cope with a
            // missing program.
            default: return null;
        }
        channelProgram.id = vod.id;
        channelProgram.title = vod.name;
        // Prefers the backdrop and falls back to image when the backdrop is null or empty.
        channelProgram.imageUrl = TextUtils.isEmpty(vod.backdrop) ? vod.image : vod.backdrop;
        channelProgram.description = vod.description;
        return channelProgram;
    }
}
