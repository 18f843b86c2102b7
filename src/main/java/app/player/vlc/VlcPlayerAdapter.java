/*
 * Makes a VlcVideoView act as both Player and PlayerView, mapping its info, error, stop, prepared
 * and completion callbacks to PlayerEvents for a single listener. attachView starts the view and
 * registers those callbacks, so no events arrive before it runs. Audio and subtitle lists come
 * from the view, with a "Disable" entry of id -1 placed first. playMedia stops the current media
 * and clears the flag that onPrepared sets once per media.
 */
package app.player.vlc;

import android.content.Context;
import android.util.Log;

import app.player.api.Player;
import app.player.api.PlayerEvent;
import app.player.api.PlayerEventType;
import app.player.api.PlayerListener;
import app.player.api.PlayerView;
import app.player.api.TrackInfo;

import java.util.ArrayList;
import java.util.List;

public class VlcPlayerAdapter extends VlcVideoView implements Player, PlayerView {
    private PlayerListener playerListener;
    private final List<TrackInfo> pendingSubtitles = new ArrayList<TrackInfo>();
    private boolean subtitlesAdded = false;

    public VlcPlayerAdapter(final Context context) {
        super(context);
    }

    private void onInfo(final VlcVideoView view, final int what) {
        // codes 2 and 4 start loading, 3 ends it
        switch (what) {
            case 2:
            case 4:
                dispatchEvent(new PlayerEvent(PlayerEventType.EVENT_IS_LOADING_CHANGED, true));
                break;

            case 3:
                dispatchEvent(new PlayerEvent(PlayerEventType.EVENT_IS_LOADING_CHANGED, false));
                break;
        }
    }

    private void onError(final VlcVideoView view, final int what) {
        // The listener receives the raw integer code, while the ExoPlayer adapter sends the
        // exception object.
        dispatchEvent(new PlayerEvent(PlayerEventType.EVENT_PLAYER_ERROR, what));
    }

    /**
     * A stop gives the listener ENDED followed by IDLE, while a natural completion gives only
     * ENDED.
     */
    private void onStop(final VlcVideoView view) {
        // STATE_ENDED is always sent before STATE_IDLE.
        dispatchEvent(new PlayerEvent(PlayerEventType.EVENT_PLAYBACK_STATE_CHANGED, PlayerEvent.STATE_ENDED));
        dispatchEvent(new PlayerEvent(PlayerEventType.EVENT_PLAYBACK_STATE_CHANGED, PlayerEvent.STATE_IDLE));
    }

    private void onPrepared(final VlcVideoView view) {
        // subtitles are added only once per media
        if (!subtitlesAdded) {
            final boolean hasEmbeddedSubtitles = !getSubtitleTrackList().isEmpty();
            for (int i = 0; i < pendingSubtitles.size(); i++) {
                final String subtitle = pendingSubtitles.get(i).getPath();
                addSubtitle(subtitle, i == 0 && !hasEmbeddedSubtitles);
            }
            subtitlesAdded = true;
        }

        // STATE_READY is sent on every prepared callback, whether or not the subtitle step ran.
        dispatchEvent(new PlayerEvent(PlayerEventType.EVENT_PLAYBACK_STATE_CHANGED, PlayerEvent.STATE_READY));
    }

    private void onCompletion(final VlcVideoView view) {
        dispatchEvent(new PlayerEvent(PlayerEventType.EVENT_PLAYBACK_STATE_CHANGED, PlayerEvent.STATE_ENDED));
    }

    private void dispatchEvent(final PlayerEvent event) {
        if (playerListener == null) {
            return;
        }

        playerListener.onEvent(this, event);
    }

    public void initListeners() {
        // The view is started before any callback is set; no events reach the listener until the
        // setters below have run.
        super.start();

        setOnInfoListener(this::onInfo);
        setOnErrorListener(this::onError);
        setOnStopListener(this::onStop);
        setOnPreparedListener(this::onPrepared);
        setOnCompletionListener(this::onCompletion);
    }

    public void releaseView() {
        super.releasePlayer();
    }

    @Override
    public void release() {
        // Only releases the VLC player; the listener and the callbacks set by initListeners stay
        // in place.
        releaseView();
    }

    @Override
    public void attachView() {
        initListeners();
    }

    public PlayerView getPlayerView() {
        return this;
    }

    @Override
    public void replay() {
        Log.v("IPlayer", "replay");

        super.play();
    }

    @Override
    public void prepare() {
        super.start2();
    }

    @Override
    public void seekTo(long timeMs) {
        super.seekTo(timeMs);
    }

    @Override
    public void playMedia(String url) {
        Log.v("IPlayer", "play: " + url);

        // Stops first, then clears the per-media flag so that onPrepared runs its one-time step
        // for the new media; a null URL only stops.
        stop();
        subtitlesAdded = false;

        if (url != null) {
            super.setVideoPath(url);
            super.play();
        }
    }

    @Override
    public boolean canPlay(String url) {
        // Accepts every URL, including null.
        return true;
    }

    @Override
    public List<TrackInfo> getAudioTrackList() {
        final List<TrackInfo> trackInfoList = new ArrayList<TrackInfo>();
        try {
            // The view's own id -1 track is skipped because -1 is reserved for the leading Disable
            // entry; on failure, tracks added before it are kept.
            for (VlcVideoView.Track track : getAudioTracks()) {
                // Exclude the track with id -1
                if (track.id != -1) {
                    trackInfoList.add(new TrackInfo(track.id, track.name));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackInfoList.add(0, new TrackInfo(-1, "Disable", null));

        return trackInfoList;
    }

    @Override
    public int getCurrentAudioTrackId() {
        // The view's id is returned unchanged, so it matches the ids in the list, with -1 matching
        // Disable.
        return getAudioTrack();
    }

    @Override
    public int getCurrentSubtitleTrackId() {
        return getSubtitleTrack();
    }

    @Override
    public long getMediaCurrentPosition() {
        return getCurrentPosition();
    }

    @Override
    public long getMediaDuration() {
        // A negative duration from the view is reported as 0.
        return Math.max(getDuration(), 0);
    }

    @Override
    public void setMime(String mime) {
    }

    @Override
    public List<TrackInfo> getSubtitleTrackList() {
        final List<TrackInfo> trackInfoList = new ArrayList<TrackInfo>();
        try {
            for (VlcVideoView.Track track : getSubtitleTracks()) {
                // Exclude the track with id -1
                if (track.id != -1) {
                    trackInfoList.add(new TrackInfo(track.id, track.name));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackInfoList.add(0, new TrackInfo(-1, "Disable", null));

        return trackInfoList;
    }

    @Override
    public void setPlayerListener(PlayerListener listener) {
        playerListener = listener;
    }

    @Override
    public void setSubtitleTrackId(int id) {
        // Id -1, from the Disable entry, is passed to the view like any other id.
        setSubtitleTrack(id);
    }

    @Override
    public void setSurfaceViewSize(int size) {
        setSurfaceSize(size);
    }

    @Override
    public void stop() {
        stopPlayback();
    }

    public void setPlayer(Player player) {
    }
}
