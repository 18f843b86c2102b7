/*
 * Reads and writes Android TV home-screen rows through the TV provider: a preview channel, its
 * preview programs and watch-next entries. Each program links back to the app through a deep-link
 * URI. buildChannelUri writes its id and type query parameters and parseProgramUri reads them
 * back, which lets getWatchNextEntries filter entries by program type. Queries keep only rows
 * whose package name equals the app's hard-coded package string, so lookups and the type-filtered
 * watch-next deletion touch only those rows.
 */
package com.belmetra.longanone.module.androidTv.channel;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.tvprovider.media.tv.Channel;
import androidx.tvprovider.media.tv.ChannelLogoUtils;
import androidx.tvprovider.media.tv.PreviewProgram;
import androidx.tvprovider.media.tv.TvContractCompat;
import androidx.tvprovider.media.tv.WatchNextProgram;

import com.blankj.utilcode.util.ImageUtils;
import com.belmetra.lib.commons.deviceutil.QLog;

import java.util.ArrayList;
import java.util.List;

public class AndroidTvChannelUtil
{
    protected static final QLog LOG = QLog.build(AndroidTvChannelUtil.class);

    /**
     * Columns read by getPreviewChannels; Channel.fromCursor builds each Channel from them.
     */
    private static final String[] CHANNEL_PROJECTION = {
            "_id",
            "package_name",
            "type",
            "display_name",
            "browsable"
    };

    private static final String[] WATCH_NEXT_PROJECTION = {
            "_id",
            "channel_id",
            "title",
            "type",
            "poster_art_uri",
            "intent_uri"
    };

    /**
     * Columns read by getWatchNextEntries: enough for the package filter and for parsing the
     * intent URI.
     */
    private static final String[] INTENT_PROJECTION = {
            "_id",
            "package_name",
            "intent_uri"
    };

    /**
     * Builds a channel preview program from the {@link ChannelProgram} for the given channel.
     */
    public static PreviewProgram buildPreviewProgram(long channelId, ChannelProgram program)
    {
        try
        {
            // LiveTv programs get aspect-ratio value 1 for both thumbnail and poster; every other
            // type gets 4.
            int genre = (program.type == ProgramType.LiveTv) ? 1 : 4;

            return new PreviewProgram
                    .Builder()
                    .setChannelId(channelId)
                    .setType(4)
                    .setTitle(program.title)
                    .setDescription((program.description == null) ? "" : program.description)
                    .setPosterArtUri(Uri.parse(program.imageUrl))
                    .setIntentUri(buildChannelUri(program))
                    .setThumbnailAspectRatio(genre)
                    .setPosterArtAspectRatio(genre)
                    .build();
        }
        catch (Exception e)
        {
            // Logged and rethrown, so a program that cannot be built stops updatePrograms at that
            // point.
            LOG.e(e);
            throw e;
        }
    }

    public static Uri buildChannelUri(ChannelProgram program)
    {
        // For example, id 42 with a type value of 3 gives ...?id=42&type=3, which parseProgramUri
        // turns back into a ChannelProgram.
        return Uri.parse("qstar://com.belmetra.longanone.xtream_pure.androidTV.channel?id=" + program.id + "&type=" + program.type.getValue());
    }

    public static void deleteProgram(Context context, long id)
    {
        // The argument is a channel id: every preview program of that channel is removed, since no
        // selection is given.
        Uri uri = TvContractCompat.buildPreviewProgramsUriForChannel(id);
        context.getContentResolver().delete(uri, null, null);
    }

    public static void deleteAllWatchNext(Context context)
    {
        LOG.e("deleteAllWatchNext");
        // A null type list means no type filter, so all of the app's watch-next entries are
        // removed.
        deleteWatchNextPrograms(context, null);
    }

    public static void deleteChannel(Context context, long channel)
    {
        LOG.d("deleteChannel: " + channel);
        Uri uri = TvContractCompat.buildChannelUri(channel);
        context.getContentResolver().delete(uri, null, null);
    }

    public static void deleteWatchNext(Context context, long id)
    {
        try
        {
            LOG.e("deleteWatchNext id: " + id);
            Uri uri = TvContractCompat.buildWatchNextProgramUri(id);
            // Failures are logged and swallowed, so one entry that can't be deleted does not stop
            // the loop in deleteWatchNextPrograms.
            context.getContentResolver().delete(uri, null, null);
        }
        catch (Exception e)
        {
            LOG.d(e);
        }
    }

    @SuppressLint("RestrictedApi")
    public static void deleteWatchNextPrograms(Context context, List<ProgramType> programType)
    {
        try
        {
            LOG.e("deleteWatchNext, programType: " + programType);

            // Matching entries are deleted one at a time by row id. A failure while listing them
            // is caught below and ends the deletion.
            for (WatchNextProgram entry : getWatchNextEntries(context, programType))
                deleteWatchNext(context, entry.getId());
        }
        catch (Exception e)
        {
            LOG.d(e);
        }
    }

    public static List<Channel> getPreviewChannels(Context context)
    {
        List<Channel> channels = new ArrayList<>();

        Cursor c = context.getContentResolver()
                .query(TvContractCompat.Channels.CONTENT_URI,
                        CHANNEL_PROJECTION, null, null, null);

        // A null cursor or an empty result yields an empty list.
        if (c != null && c.moveToFirst())
        {
            do
            {
                Channel channel = Channel.fromCursor(c);

                if ("com.belmetra.longanone.xtream_pure".equals(channel.getPackageName()))
                    channels.add(channel);
            }
            while (c.moveToNext());
        }

        if (c != null)
            c.close();

        return channels;
    }

    @SuppressLint("RestrictedApi")
    public static List<WatchNextProgram> getWatchNextEntries(Context context, List<ProgramType> programType)
    {
        List<WatchNextProgram> items = new ArrayList<>();

        // try-with-resources closes the cursor even if parsing throws; that exception is not
        // caught here and reaches the caller.
        try (Cursor c = context.getContentResolver()
                .query(TvContractCompat.WatchNextPrograms.CONTENT_URI, INTENT_PROJECTION, null, null, null))
        {
            if (c != null && c.moveToFirst())
            {
                do
                {
                    WatchNextProgram item = WatchNextProgram.fromCursor(c);

                    if ("com.belmetra.longanone.xtream_pure".equals(item.getPackageName()))
                    {
                        ChannelProgram program = parseProgramUri(item.getIntentUri());

                        // A null list matches every type; otherwise only entries of the listed
                        // types are kept.
                        if (programType == null ||
                                programType.contains(program.type))
                            items.add(item);
                    }
                }
                while (c.moveToNext());
            }
        }

        return items;
    }

    public static ChannelProgram parseProgramUri(Uri uri)
    {
        ChannelProgram program = new ChannelProgram();
        // Long.parseLong and Integer.parseInt throw NumberFormatException when a parameter is
        // missing or not a number.
        program.id = Long.parseLong(uri.getQueryParameter("id"));
        // The type comes from ProgramType.fromValue applied to the number that buildChannelUri
        // wrote with getValue.
        program.type = ProgramType.fromValue(Integer.parseInt(uri.getQueryParameter("type")));
        return program;
    }

    /**
     * Publishes a channel in the Android TV Launcher UI system and returns the channel ID.
     */
    public static long publishChannel(Context context, String name, int logo, String channelUri)
    {
        LOG.d("publishChannel");

        Channel channel = new Channel
                .Builder()
                .setType("TYPE_PREVIEW")
                .setDisplayName(name)
                .setDescription("")
                .setAppLinkIntentUri(Uri.parse(channelUri))
                .setBrowsable(true)
                .build();

        Uri uri = context.getContentResolver().insert(TvContractCompat.Channels.CONTENT_URI, channel.toContentValues());
        // The new row id is the last path segment of the returned URI. It is the channel id that
        // updatePrograms, requestBrowsable and deleteChannel take.
        long channelId = ContentUris.parseId(uri);

        // logo is a drawable resource id, turned into a bitmap before it is stored.
        ChannelLogoUtils.storeChannelLogo(context, channelId, ImageUtils.getBitmap(logo));

        return channelId;
    }

    /**
     * Deletes all the channel preview programs and inserts new ones.
     */
    public static void updatePrograms(Context context, long channelId, List<ChannelProgram> programs)
    {
        // Deletes previous programs.
        deleteProgram(context, channelId);

        // Inserts the new channel preview programs.
        for (ChannelProgram program : programs)
        {
            // An empty list leaves the channel with no programs. If building throws, earlier
            // programs stay inserted and later ones are not, after the old ones were already
            // deleted.
            PreviewProgram preview = buildPreviewProgram(channelId, program);

            Uri uri = context.getContentResolver().insert(TvContractCompat.PreviewPrograms.CONTENT_URI, preview.toContentValues());
            long programId = ContentUris.parseId(uri);

            LOG.d("[updatePrograms] programId = " + programId + ", type: " + program.type
                    + ", id: " + program.id);
        }
    }

    public static long publishWatchNext(Context context, ChannelProgram program)
    {
        LOG.d("publishWatchNext, id: " + program.id + ", ProgramType: " + program.type);

        ProgramType type = program.type;
        ProgramType liveTv = ProgramType.LiveTv;

        // The program id is stored as the internal provider id and createdAt as the last
        // engagement time. Thumbnail and poster aspect ratios are fixed at 1 whatever the type.
        WatchNextProgram watchNext = new WatchNextProgram
                .Builder()
                .setType(4)
                .setWatchNextType(0)
                .setLastEngagementTimeUtcMillis(program.createdAt)
                .setTitle(program.title)
                .setDescription(program.description)
                .setPosterArtUri(Uri.parse(program.imageUrl))
                .setThumbnailAspectRatio(1)
                .setPosterArtAspectRatio(1)
                .setIntentUri(AndroidTvChannelUtil.buildChannelUri(program))
                .setInternalProviderId(String.valueOf(program.id))
                .build();

        // Returns the new row id, the value deleteWatchNext takes.
        return ContentUris.parseId(context.getContentResolver().insert(TvContractCompat.WatchNextPrograms.CONTENT_URI, watchNext.toContentValues()));
    }

    public static void requestBrowsable(Context context, long channelId)
    {
        LOG.d("requestChannelBrowsable");
        // Asks the system to let the user make the channel visible on the home screen.
        TvContractCompat.requestChannelBrowsable(context, channelId);
    }
}
