/*
 * Adapts an ExoPlayer and its ExoPlayerView to the app's Player interface. It turns ExoPlayer
 * callbacks into PlayerEvents for a single listener, and it exposes audio and subtitle tracks as
 * TrackInfo lists keyed by integer ids. The same parseTrackId produces ids for listing and matches
 * ids passed back to setAudioTrack or setSubtitleTrack, so the two sides agree. playMedia and the
 * error listener share mediaUrl, mimeType and retriedAsHls to replay an unrecognized stream once
 * as HLS. release must come last, because it nulls the player and view that most other methods use
 * without a check.
 */
package app.player.exo;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import app.player.api.Player;
import app.player.api.PlayerEvent;
import app.player.api.PlayerEventType;
import app.player.api.PlayerListener;
import app.player.api.TrackInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ExoPlayerAdapter implements Player {
    /**
     * canPlay rejects a URL whose path ends with one of these suffixes; String.endsWith is
     * case-sensitive, so a path ending in ".AVI" is not matched.
     */
    private static final String[] unsupportedExtensions = new String[]{".avi"};

    private String mediaUrl;
    /**
     * Read by the next playMedia; while null, MediaItem.fromUri is used and ExoPlayer infers the
     * type from the URI.
     */
    private String mimeType;
    private ExoPlayerView playerView;
    private ExoPlayer exoPlayer;
    private final List<TrackInfo> tracks = new ArrayList<TrackInfo>();

    private PlayerListener playerListener;
    /**
     * Set after one HLS retry so that a repeated unrecognized-format error is reported instead of
     * retried again; playMedia resets it to false.
     */
    private boolean retriedAsHls;

    public ExoPlayerAdapter(ExoPlayer player, ExoPlayerView view) {
        exoPlayer = player;
        playerView = view;

        exoPlayer.addListener(new com.google.android.exoplayer2.Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int i) {
                // The raw ExoPlayer playback state int is forwarded unchanged.
                dispatchEvent(new PlayerEvent(PlayerEventType.EVENT_PLAYBACK_STATE_CHANGED, i));
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Throwable cause = error.getCause();
                if (cause instanceof HttpDataSource.HttpDataSourceException) {
                    // HTTP failures carry only the cause's message string, while every other
                    // branch passes the PlaybackException itself.
                    dispatchEvent(new PlayerEvent(PlayerEventType.EVENT_PLAYER_ERROR, error.getCause().getMessage()));
                } else if (cause instanceof UnrecognizedInputFormatException) {
                    // unrecognized format: retry once as HLS
                    if (mediaUrl != null && mimeType == null && !retriedAsHls) {
                        // The retry runs only when a URL was played without a MIME type; the flag
                        // set here sends a second failure of this kind to the else branch, so each
                        // URL gets at most one retry. The forced type applies to this retry only.
                        mimeType = "application/x-mpegURL";
                        playMedia(mediaUrl);
                        mimeType = null;
                        // Must follow playMedia, which sets the flag back to false on entry; set
                        // earlier, it would be lost and the next failure would retry again.
                        retriedAsHls = true;
                    } else {
                        // Drops any type given by setMime, so the next playMedia starts without
                        // it.
                        mimeType = null;
                        dispatchEvent(new PlayerEvent(PlayerEventType.EVENT_PLAYER_ERROR, error));
                    }
                } else {
                    dispatchEvent(new PlayerEvent(PlayerEventType.EVENT_PLAYER_ERROR, error));
                }

                // Sent after every error branch, including the one that retries as HLS.
                dispatchEvent(new PlayerEvent(PlayerEventType.EVENT_IS_LOADING_CHANGED, true));
            }
        });
    }

    /**
     * Uses the hash of id, else of sampleMimeType, and Integer.MAX_VALUE when both are missing.
     */
    private int trackIdOf(Format format) {
        if (format.id == null || "0".equals(format.id)) {
            return format.sampleMimeType == null ? Integer.MAX_VALUE : format.sampleMimeType.hashCode();
        } else {
            return format.id.hashCode();
        }
    }

    /**
     * Returns the parsed id of the first format, in renderer order, whose sample MIME type maps to
     * trackType, or 0 when no selection holds one. Each selected group is walked from format 0, so
     * the first matching format of the group is reported.
     */
    private int findCurrentTrackId(final int trackType) {
        TrackSelectionArray trackInfo = exoPlayer.getCurrentTrackSelections();

        for (int i = 0; i < trackInfo.length; i++) {
            TrackSelection trackGroup = trackInfo.get(i);
            // Renderers with no current selection have a null entry in the array.
            if (trackGroup == null) {
                continue;
            }

            TrackGroup trackGroups = trackGroup.getTrackGroup();
            for (int j = 0; j < trackGroups.length; j++) {
                Format trackFormat = trackGroups.getFormat(j);
                int trackFormatType = MimeTypes.getTrackType(trackFormat.sampleMimeType);
                if (trackFormatType == trackType) {
                    return parseTrackId(trackFormat);
                }
            }
        }
        // 0 is also the id that selectTrackById treats as disable.
        return 0;
    }

    /**
     * Turns a format id into an int: "12" gives 12, "1/3" gives 3, and an id that doesn't parse,
     * such as "en", falls back to the hash from trackIdOf. A null format gives 0.
     */
    private int parseTrackId(Format format) {
        if (format == null) {
            return 0;
        }

        // For these ids trackIdOf ends up hashing the sample MIME type, or returns
        // Integer.MAX_VALUE when that is null too.
        if (format.id == null || "0".equals(format.id)) {
            return trackIdOf(format);
        }

        try {
            int value;
            if (format.id.split("/").length == 1) {
                value = Integer.parseInt(format.id);
            } else {
                // for ids of the form "a/b" the number after the first slash is used
                value = Integer.parseInt(format.id.split("/")[1]);
            }
            return value;
        } catch (Exception e) {
            // We couldn't parse an INT from the track id, so we'll return a hash code of the whole format ID
            return trackIdOf(format);
        }
    }

    /**
     * Flattens all current track groups into one list of the formats whose MIME type maps to
     * trackType, ordered by group and then by format. selectTrackById and applyTrackSelection each
     * rebuild this list and use the same index into it, so the order must not change between those
     * two calls.
     */
    private List<Format> getTracksOfType(final int trackType) {
        List<Format> result = new ArrayList<Format>();

        TrackGroupArray trackInfo = exoPlayer.getCurrentTrackGroups();

        for (int i = 0; i < trackInfo.length; i++) {
            TrackGroup trackGroups = trackInfo.get(i);

            for (int j = 0; j < trackGroups.length; j++) {
                Format trackFormat = trackGroups.getFormat(j);
                int trackFormatType = MimeTypes.getTrackType(trackFormat.sampleMimeType);
                if (trackFormatType == trackType) {
                    result.add(trackFormat);
                }
            }
        }
        return result;
    }

    /**
     * Builds the list shown for a track type: entry 0 is always TrackInfo.DISABLED, followed by
     * one entry per format. Each id comes from parseTrackId. A title is "label - LANG", or,
     * without a label, "Subtitle - LANG" for text and "Track - LANG" otherwise; for example, an
     * unlabeled "en" audio format gives "Track - EN".
     */
    private List<TrackInfo> buildTrackList(final int trackType) {
        List<TrackInfo> tracksInfo = new ArrayList<TrackInfo>();

        try {
            List<Format> formats = getTracksOfType(trackType);

            for (int i = 0; i < formats.size(); i++) {
                Format format = formats.get(i);

                String indexedLanguage;
                // When language is empty, the 1-based position stands in, so the third unnamed text
                // format is titled "Subtitle - 3".
                if (TextUtils.isEmpty(format.language)) {
                    indexedLanguage = "" + (i + 1);
                } else {
                    indexedLanguage = format.language.toUpperCase();
                }

                String trackTitle;
                if (format.label == null) {
                    trackTitle = trackType == C.TRACK_TYPE_TEXT ? "Subtitle - " + indexedLanguage : "Track - " + indexedLanguage;
                } else {
                    trackTitle = format.label + " - " + indexedLanguage;
                }

                tracksInfo.add(new TrackInfo(parseTrackId(format), trackTitle));
            }
        } catch (Exception e) {
            // On failure the entries built so far are kept, and DISABLED is still put first.
            e.printStackTrace();
        }

        tracksInfo.add(0, TrackInfo.DISABLED);

        return tracksInfo;
    }

    /**
     * Events are dropped while no listener is set; nothing is queued.
     */
    private void dispatchEvent(final PlayerEvent event) {
        if (playerListener == null) {
            return;
        }

        playerListener.onEvent(this, event);
    }

    /**
     * Id 0 means disable. Otherwise the first format whose parsed id matches is chosen, and its
     * position in the flat getTracksOfType list is passed on; applyTrackSelection finds that
     * format's group and index among the renderer's track groups. With no match, nothing changes.
     */
    private void selectTrackById(final int trackType, final int id) {
        Log.e("ExoPlayer", "[setTrackById] trackType: " + trackType + ", id: " + id);

        if (id == 0) {
            applyTrackSelection(trackType, -1);
            return;
        }

        List<Format> formats = getTracksOfType(trackType);
        for (int i = 0; i < formats.size(); i++) {
            Format format = formats.get(i);

            if (parseTrackId(format) == id) {
                applyTrackSelection(trackType, i);
                break;
            }
        }
    }

    /**
     * Turns a position in the getTracksOfType list into selector parameters. -1 disables the
     * renderer for trackType; any other index re-enables it and overrides its selection with the
     * group and format that hold that entry. Returns without change when no mapping exists yet, no
     * renderer of the type has groups, or the format is not found among that renderer's groups.
     */
    private void applyTrackSelection(final int trackType, final int trackIndex) {
        Log.e("ExoPlayer", "[updateTrack] trackType: " + trackType + ", index: " + trackIndex);

        // The cast requires the player to be built with a DefaultTrackSelector; any other selector
        // throws ClassCastException here.
        DefaultTrackSelector trackSelector = (DefaultTrackSelector) exoPlayer.getTrackSelector();

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        // Null until the selector has made its first selection for the current media.
        if (mappedTrackInfo == null) {
            return;
        }

        DefaultTrackSelector.Parameters.Builder parameters = trackSelector.buildUponParameters();

        int rendererIndex = -1;

        // If several renderers match the type, the last one wins. Renderers with no track groups
        // are skipped.
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (!mappedTrackInfo.getTrackGroups(i).isEmpty()) {
                int rendererTrackType = mappedTrackInfo.getRendererType(i);
                if (rendererTrackType == trackType) {
                    rendererIndex = i;
                }
            }
        }

        if (rendererIndex == -1) {
            return;
        }

        if (trackIndex == -1) {
            parameters.setRendererDisabled(rendererIndex, true);
        } else {
            // The list is fetched again, so trackIndex must refer to the same order that
            // selectTrackById saw; an index out of range throws here.
            Format target = getTracksOfType(trackType).get(trackIndex);
            TrackGroupArray rendererGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
            int groupIndex = -1;
            int formatIndex = -1;
            // indexOf compares formats by equality, and the loop stops at the first group that
            // contains the target.
            for (int g = 0; g < rendererGroups.length && groupIndex == -1; g++) {
                int t = rendererGroups.get(g).indexOf(target);
                if (t != -1) {
                    groupIndex = g;
                    formatIndex = t;
                }
            }
            if (groupIndex == -1) {
                return;
            }
            parameters.setRendererDisabled(rendererIndex, false);
            DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(groupIndex, formatIndex);
            // The override is tied to the renderer's current TrackGroupArray, so it applies only
            // while those groups stay the same.
            parameters.setSelectionOverride(rendererIndex, mappedTrackInfo.getTrackGroups(rendererIndex), override);
        }
        // Nothing reaches the player until the built parameters are set here.
        trackSelector.setParameters(parameters);
    }

    @Override
    public void release() {
        // stop has to run while exoPlayer is still set, because it calls the player; after that
        // the view is detached and its layout listener removed.
        stop();
        exoPlayer.release();
        exoPlayer = null;
        playerView.setPlayer((com.google.android.exoplayer2.Player) null);
        playerView.stopLayoutTracking();
        playerView = null;
    }

    @Override
    public void attachView() {
        // Layout changes recompute the aspect ratio only after this call; release removes the
        // listener again.
        playerView.startLayoutTracking();
    }

    @Override
    public void replay() {
        Log.v("IPlayer", "replay");

        // Does nothing while playing. Otherwise it prepares again, which ExoPlayer needs after
        // stop or an error, and then resumes.
        if (exoPlayer.isPlaying()) {
            return;
        }
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void prepare() {
        // Only starts playback; the ExoPlayer prepare step happens in playMedia and replay.
        exoPlayer.play();
    }

    @Override
    public void seekTo(long timeMs) {
        exoPlayer.seekTo(timeMs);
    }

    /**
     * Resets the HLS retry flag, stops current playback, and loads the URL using the MIME type
     * from setMime if one is set. A null URL only stops. mediaUrl is stored only after the media
     * item is built, so the error listener retries the last URL that got this far.
     */
    @Override
    public void playMedia(String url) {
        Log.v("IPlayer", "play: " + url);

        retriedAsHls = false;
        stop();

        if (url == null) {
            return;
        }

        try {
            final MediaItem mediaItem;
            if (mimeType == null) {
                mediaItem = MediaItem.fromUri(url);
            } else {
                mediaItem = new MediaItem.Builder().setUri(url).setMimeType(mimeType).build();
            }

            mediaUrl = url;
            // Resetting the mode makes the next setSurfaceViewSize apply even when it repeats the
            // previous value.
            playerView.resetAspectMode();

            exoPlayer.setMediaItem(mediaItem);
            exoPlayer.prepare();
            exoPlayer.play();
        } catch (Exception e) {
            // Failures are only logged; the listener gets no event.
            Log.e("ExoPlayer", "Bad URI: " + url);
        }
    }

    @Override
    public boolean canPlay(String url) {
        // A string that java.net.URL can't parse, including null, gives false. Only the path is
        // checked, so ".avi" inside a query string doesn't block playback.
        try {
            URL uri = new URL(url);

            for (String extension : unsupportedExtensions) {
                if (uri.getPath().endsWith(extension)) {
                    return false;
                }
            }

            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public List<TrackInfo> getAudioTrackList() {
        return buildTrackList(C.TRACK_TYPE_AUDIO);
    }

    @Override
    public int getCurrentAudioTrackId() {
        return findCurrentTrackId(C.TRACK_TYPE_AUDIO);
    }

    @Override
    public int getCurrentSubtitleTrackId() {
        return findCurrentTrackId(C.TRACK_TYPE_TEXT);
    }

    @Override
    public long getMediaCurrentPosition() {
        return exoPlayer == null ? 0 : exoPlayer.getCurrentPosition();
    }

    @Override
    public long getMediaDuration() {
        // ExoPlayer reports C.TIME_UNSET, a negative value, while the duration is unknown, so the
        // result is clamped to 0.
        return exoPlayer == null ? 0 : Math.max(exoPlayer.getDuration(), 0);
    }

    @Override
    public List<TrackInfo> getSubtitleTrackList() {
        return buildTrackList(C.TRACK_TYPE_TEXT);
    }

    @Override
    public boolean isPlaying() {
        if (exoPlayer == null) {
            return false;
        }
        return exoPlayer.isPlaying();
    }

    /**
     * ExoPlayerView.setPlayer uses this to attach the underlying player to the view.
     */
    public ExoPlayer getPlayer() {
        return exoPlayer;
    }

    @Override
    public void pause() {
        exoPlayer.pause();
    }

    @Override
    public void setAudioTrack(final int id) {
        selectTrackById(C.TRACK_TYPE_AUDIO, id);
    }

    @Override
    public void setMime(String mime) {
        // Read only by the next playMedia; the unrecognized-format error path sets it back to
        // null.
        mimeType = mime;
    }

    @Override
    public void setPlayerListener(PlayerListener listener) {
        playerListener = listener;
    }

    @Override
    public void setSubtitleTrackId(final int id) {
        selectTrackById(C.TRACK_TYPE_TEXT, id);
    }

    @Override
    public void setSurfaceViewSize(final int size) {
        playerView.setAspectMode(size);
    }

    @Override
    public void stop() {
        if (exoPlayer.isPlaying()) {
            exoPlayer.stop();
        }

        // Runs even when not playing, so a paused or buffering item is removed as well.
        exoPlayer.clearMediaItems();
    }
}
