package app.player.exo;

import android.text.TextUtils;
import android.util.Log;

import d.b.a.a.c3;
import d.b.a.a.c4.f1;
import d.b.a.a.c4.g1;
import d.b.a.a.c4.h1;
import d.b.a.a.e4.t;
import d.b.a.a.e4.w;
import d.b.a.a.e4.x;
import d.b.a.a.e4.y;
import d.b.a.a.f4.b0;
import d.b.a.a.g4.a0;
import d.b.a.a.k2;
import d.b.a.a.l3;
import d.b.a.a.q2;
import d.b.a.a.z2;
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
    private static final String[] unsupportedExtensions = new String[]{".avi"};

    private String mediaUrl;
    private String mimeType;
    private ExoPlayerView playerView;
    private l3 exoPlayer;
    private final List<TrackInfo> tracks = new ArrayList<TrackInfo>();

    private PlayerListener playerListener;

    public ExoPlayerAdapter(l3 player, ExoPlayerView view) {
        exoPlayer = player;
        playerView = view;

        exoPlayer.z(new c3.d_2() {
            @Override
            public void P(int i) {
                dispatchEvent(new PlayerEvent(PlayerEventType.EVENT_PLAYBACK_STATE_CHANGED, i));
            }

            @Override
            public void K(z2 error) {
                Throwable cause = error.getCause();
                if (cause instanceof b0.d_2) {
                    dispatchEvent(new PlayerEvent(PlayerEventType.EVENT_PLAYER_ERROR, error.getCause().getMessage()));
                } else if (cause instanceof h1) {
                    // unrecognized format: retry once as HLS
                    if (mediaUrl != null && mimeType == null) {
                        // The retry runs only when a URL was played without a MIME type; setting
                        // one here sends a second failure of this kind to the else branch, so each
                        // URL gets at most one retry.
                        mimeType = "application/x-mpegURL";
                        playMedia(mediaUrl);
                    } else {
                        // Clearing the type lets the next playMedia call start without a forced
                        // MIME type and have its own single retry.
                        mimeType = null;
                        dispatchEvent(new PlayerEvent(PlayerEventType.EVENT_PLAYER_ERROR, error));
                    }
                } else {
                    dispatchEvent(new PlayerEvent(PlayerEventType.EVENT_PLAYER_ERROR, error));
                }

                // This event is sent after every error branch, including the retry.
                dispatchEvent(new PlayerEvent(PlayerEventType.EVENT_IS_LOADING_CHANGED, true));
            }
        });
    }

    /**
     * Uses the hash of e, else the hash of p, and Integer.MAX_VALUE when both are missing.
     */
    private int trackIdOf(k2 format) {
        if (format.e == null || "0".equals(format.e)) {
            return format.p == null ? Integer.MAX_VALUE : format.p.hashCode();
        } else {
            return format.e.hashCode();
        }
    }

    /**
     * Returns the parsed id of the first format of this type, or 0 when none is found, which is
     * the value selectTrackById treats as disable.
     */
    private int findCurrentTrackId(final int trackType) {
        y trackInfo = exoPlayer.m0();

        for (int i = 0; i < trackInfo.a; i++) {
            x trackGroup = trackInfo.a(i);
            if (trackGroup == null) {
                continue;
            }

            f1 trackGroups = trackGroup.a();
            for (int j = 0; j < trackGroups.d_4; j++) {
                k2 trackFormat = trackGroups.c(j);
                int trackFormatType = a0.k(trackFormat.p);
                if (trackFormatType == trackType) {
                    return parseTrackId(trackFormat);
                }
            }
        }
        return 0;
    }

    private int parseTrackId(k2 format) {
        if (format == null) {
            return 0;
        }

        // Null and "0" count as having no usable id and go straight to the hash, so no parsed id
        // here is 0.
        if (format.e == null || "0".equals(format.e)) {
            return trackIdOf(format);
        }

        try {
            int value;
            // Examples: "12" gives 12, "1/7" gives 7 and "/5" gives 5. "2/" splits to one part and
            // fails to parse, so it falls back to the hash, as any non-numeric part does.
            if (format.e.split("/").length == 1) {
                value = Integer.parseInt(format.e);
            } else {
                // for ids of the form "a/b" the number after the first slash is used
                value = Integer.parseInt(format.e.split("/")[1]);
            }
            return value;
        } catch (Exception e) {
            // We couldn't parse an INT from the track id, so we'll return a hash code of the whole format ID
            return trackIdOf(format);
        }
    }

    private List<k2> getTracksOfType(final int trackType) {
        List<k2> result = new ArrayList<k2>();

        g1 trackInfo = exoPlayer.l0();

        for (int i = 0; i < trackInfo.e; i++) {
            f1 trackGroups = trackInfo.b(i);

            for (int j = 0; j < trackGroups.d_4; j++) {
                k2 trackFormat = trackGroups.c(j);
                int trackFormatType = a0.k(trackFormat.p);
                if (trackFormatType == trackType) {
                    result.add(trackFormat);
                }
            }
        }
        return result;
    }

    private List<TrackInfo> buildTrackList(final int trackType) {
        List<TrackInfo> tracksInfo = new ArrayList<TrackInfo>();

        try {
            List<k2> formats = getTracksOfType(trackType);

            for (int i = 0; i < formats.size(); i++) {
                k2 format = formats.get(i);

                String indexedLanguage;
                // When g is empty, the 1-based position stands in, so the third unnamed text
                // format is titled "Subtitle - 3".
                if (TextUtils.isEmpty(format.g)) {
                    indexedLanguage = "" + (i + 1);
                } else {
                    indexedLanguage = format.g.toUpperCase();
                }

                String trackTitle;
                if (format.f == null) {
                    // track type 3 is text
                    trackTitle = trackType == 3 ? "Subtitle - " + indexedLanguage : "Track - " + indexedLanguage;
                } else {
                    trackTitle = format.f + " - " + indexedLanguage;
                }

                tracksInfo.add(new TrackInfo(parseTrackId(format), trackTitle));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // DISABLED is always first, even when no formats were found or reading them failed.
        tracksInfo.add(0, TrackInfo.DISABLED);

        return tracksInfo;
    }

    private void dispatchEvent(final PlayerEvent event) {
        if (playerListener == null) {
            return;
        }

        playerListener.onEvent(this, event);
    }

    /**
     * Id 0 means disable. Otherwise the first format whose parsed id matches is chosen, and its
     * position in the flat getTracksOfType list becomes the index. With no match, nothing changes.
     */
    private void selectTrackById(final int trackType, final int id) {
        Log.e("ExoPlayer", "[setTrackById] trackType: " + trackType + ", id: " + id);

        if (id == 0) {
            applyTrackSelection(trackType, -1);
            return;
        }

        List<k2> formats = getTracksOfType(trackType);
        for (int i = 0; i < formats.size(); i++) {
            k2 format = formats.get(i);

            if (parseTrackId(format) == id) {
                applyTrackSelection(trackType, i);
                break;
            }
        }
    }

    private void applyTrackSelection(final int trackType, final int trackIndex) {
        Log.e("ExoPlayer", "[updateTrack] trackType: " + trackType + ", index: " + trackIndex);

        t trackSelector = (t) exoPlayer.o0();

        w.a_2 mappedTrackInfo = trackSelector.j();
        if (mappedTrackInfo == null) {
            return;
        }

        t.d_2.a_2 parameters = trackSelector.u();

        int rendererIndex = -1;

        // If several renderers match the type, the last one wins. Renderers whose f(i).d() is true
        // are skipped.
        for (int i = 0; i < mappedTrackInfo.d(); i++) {
            if (!mappedTrackInfo.f(i).d()) {
                int rendererTrackType = mappedTrackInfo.e(i);
                if (rendererTrackType == trackType) {
                    rendererIndex = i;
                }
            }
        }

        if (rendererIndex == -1) {
            return;
        }

        // Index -1 disables the renderer. Any other index first re-enables it and then sets the
        // override.
        if (trackIndex == -1) {
            parameters.p0(rendererIndex, true);
        } else {
            parameters.p0(rendererIndex, false);
            t.e_2 override = new t.e_2(trackIndex, 0);
            parameters.q0(rendererIndex, mappedTrackInfo.f(rendererIndex), override);
        }
        trackSelector.W(parameters);
    }

    @Override
    public void release() {
        // After this, only the position, duration and isPlaying getters check for the null player.
        stop();
        exoPlayer.q0();
        exoPlayer = null;
        playerView.setPlayer((c3) null);
        playerView.stopLayoutTracking();
        playerView = null;
    }

    @Override
    public void attachView() {
        playerView.startLayoutTracking();
    }

    @Override
    public void replay() {
        Log.v("IPlayer", "replay");

        // Does nothing while playing.
        if (exoPlayer.isPlaying()) {
            return;
        }
        exoPlayer.b();
        exoPlayer.w(true);
    }

    @Override
    public void prepare() {
        exoPlayer.d();
    }

    @Override
    public void seekTo(long timeMs) {
        exoPlayer.c0(timeMs);
    }

    /**
     * stop runs even for a null URL. mediaUrl is recorded only after the item is built, so the HLS
     * retry reuses the last URL that was accepted.
     */
    @Override
    public void playMedia(String url) {
        Log.v("IPlayer", "play: " + url);

        stop();

        if (url == null) {
            return;
        }

        try {
            final q2 mediaItem;
            if (mimeType == null) {
                mediaItem = q2.d(url);
            } else {
                mediaItem = new q2.c_2().j(url).f(mimeType).a();
            }

            mediaUrl = url;
            playerView.resetAspectMode();

            exoPlayer.i0(mediaItem);
            exoPlayer.b();
            exoPlayer.d();
        } catch (Exception e) {
            Log.e("ExoPlayer", "Bad URI: " + url);
        }
    }

    @Override
    public boolean canPlay(String url) {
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
        return buildTrackList(1);
    }

    @Override
    public int getCurrentAudioTrackId() {
        return findCurrentTrackId(1);
    }

    @Override
    public int getCurrentSubtitleTrackId() {
        return findCurrentTrackId(3);
    }

    @Override
    public long getMediaCurrentPosition() {
        return exoPlayer == null ? 0 : exoPlayer.getCurrentPosition();
    }

    @Override
    public long getMediaDuration() {
        // A negative duration is reported as 0.
        return exoPlayer == null ? 0 : Math.max(exoPlayer.getDuration(), 0);
    }

    @Override
    public List<TrackInfo> getSubtitleTrackList() {
        return buildTrackList(3);
    }

    @Override
    public boolean isPlaying() {
        if (exoPlayer == null) {
            return false;
        }
        return exoPlayer.isPlaying();
    }

    public l3 getPlayer() {
        return exoPlayer;
    }

    @Override
    public void pause() {
        exoPlayer.pause();
    }

    @Override
    public void setAudioTrack(final int id) {
        selectTrackById(1, id);
    }

    @Override
    public void setMime(String mime) {
        mimeType = mime;
    }

    @Override
    public void setPlayerListener(PlayerListener listener) {
        playerListener = listener;
    }

    @Override
    public void setSubtitleTrackId(final int id) {
        selectTrackById(3, id);
    }

    @Override
    public void setSurfaceViewSize(final int size) {
        playerView.setAspectMode(size);
    }

    @Override
    public void stop() {
        if (exoPlayer.isPlaying()) {
            exoPlayer.r0(true);
        }

        exoPlayer.a();
    }
}
