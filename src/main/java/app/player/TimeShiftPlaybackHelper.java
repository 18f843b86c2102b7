/*
 * Builds a ready Player inside a container. createPlayer reads the engine from the PlaybackState,
 * makes that engine's view fill the container, calls attachView and applies the saved aspect mode.
 * The user agent applies only to ExoPlayer players and must be set before createPlayer to take
 * effect. Each call adds a new view to the container and returns a new player.
 */
package app.player;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import app.player.api.AspectRatio;
import app.player.api.PlaybackState;
import app.player.api.Player;
import app.player.api.PlayerType;
import app.player.exo.ExoPlayerAdapter;
import app.player.exo.ExoPlayerView;
import app.player.vlc.VlcPlayerAdapter;

/**
 * The player factory: builds the engine a PlaybackState names (ExoPlayer or VLC), puts its view into
 * the container and returns it as a Player.
 */
public class TimeShiftPlaybackHelper {
    private final Context context;
    private String userAgent;

    public TimeShiftPlaybackHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The user agent of ExoPlayer's HTTP requests; null keeps the library's default.
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public Player createPlayer(ViewGroup container, PlaybackState state) {
        final Player player;
        // Any other type, null included, takes the ExoPlayer branch.
        if (state.getPlayerType() == PlayerType.VlcPlayer) {
            VlcPlayerAdapter vlcPlayer = new VlcPlayerAdapter(container.getContext());
            container.addView(vlcPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            player = vlcPlayer;
        } else {
            DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
            if (userAgent != null) {
                httpFactory.setUserAgent(userAgent);
            }
            // The data source wraps the HTTP factory, so non-HTTP URIs still load through
            // DefaultDataSource while HTTP requests use the user agent.
            ExoPlayer exoPlayer = new ExoPlayer.Builder(context)
                    .setTrackSelector(new DefaultTrackSelector(context))
                    .setMediaSourceFactory(new DefaultMediaSourceFactory(new DefaultDataSource.Factory(context, httpFactory)))
                    .build();
            ExoPlayerView view = new ExoPlayerView(container.getContext());
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            player = new ExoPlayerAdapter(exoPlayer, view);
            // The view gets the adapter, not the raw ExoPlayer, so it works through the Player
            // interface.
            view.setPlayer(player);
        }
        player.attachView();
        AspectRatio aspectRatio = state.getAspectRatio();
        // A null aspect mode leaves the engine's default; otherwise the mode's ordinal is passed,
        // so Fill gives 2.
        if (aspectRatio != null) {
            player.setSurfaceViewSize(aspectRatio.getValue());
        }
        return player;
    }
}
