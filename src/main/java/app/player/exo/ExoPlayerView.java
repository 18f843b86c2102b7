/*
 * Hosts an ExoPlayer with the built-in controller turned off, and sizes the picture by setting the
 * ratio of an AspectRatioFrameLayout taken from its layout. The ratio is recomputed when
 * setAspectMode changes the mode. While layout tracking is on and the player is playing, it is
 * also recomputed whenever the view's bounds move. updateAspectRatio starts from the parent's
 * measured size and then picks a ratio from the mode and the current video format. Subtitles are
 * drawn as white text on a transparent background.
 */
package app.player.exo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import app.player.ViewIds;
import app.player.api.Player;
import app.player.api.PlayerView;

public class ExoPlayerView extends StyledPlayerView implements PlayerView {

    private final AspectRatioFrameLayout aspectRatioFrame;
    /**
     * -1 means no mode has been chosen; with a video format, it falls to the default branch and
     * uses the video's own ratio.
     */
    private int aspectMode = -1;

    /**
     * Kept in a field so that stopLayoutTracking removes the same listener instance that
     * startLayoutTracking added.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);

    public ExoPlayerView(final Context context) {
        this(context, null);
    }

    public ExoPlayerView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoPlayerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setUseController(false);
        setControllerAutoShow(false);

        aspectRatioFrame = findViewById(ViewIds.aspectRatioFrame);

        setSubtitleBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Recomputes only while a player is attached and playing, and only when the bounds actually
     * changed.
     */
    private void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        final com.google.android.exoplayer2.Player player = getPlayer();
        if (player == null) {
            return;
        }

        if (!player.isPlaying()) {
            return;
        }

        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            updateAspectRatio();
        }
    }

    public void stopLayoutTracking() {
        removeOnLayoutChangeListener(layoutChangeListener);
    }

    public void startLayoutTracking() {
        addOnLayoutChangeListener(layoutChangeListener);
    }

    public void resetAspectMode() {
        aspectMode = -1;
    }

    public void setAspectMode(final int aspectMode) {

        // A repeated mode returns early; resetAspectMode sets -1 so that the next call always
        // applies.
        if (this.aspectMode == aspectMode) {
            return;
        }

        this.aspectMode = aspectMode;
        updateAspectRatio();
    }

    protected void applyAspectRatio(float newAspectRatio) {
        aspectRatioFrame.setAspectRatio(newAspectRatio);
    }

    //自动更新
    protected void updateAspectRatio() {
        // The parent must be a ViewGroup; its measured width over height is the ratio used when no
        // video format is known.
        final ViewGroup viewParent = (ViewGroup) getParent();

        float surfaceWidth = viewParent.getMeasuredWidth();
        float surfaceHeight = viewParent.getMeasuredHeight();
        float newAspectRatio = surfaceWidth / surfaceHeight;

        final ExoPlayer mediaPlayer = (ExoPlayer) getPlayer();

        // Without a player nothing is applied, not even the parent's ratio.
        if (mediaPlayer == null) {
            return;
        }

        Format videoFormat = mediaPlayer.getVideoFormat();

        if (videoFormat != null) {
            int visibleWidth = videoFormat.width;
            int visibleHeight = videoFormat.height;

            // A zero on either side leaves the ratio unchanged; checking the product catches both
            // cases and prevents dividing by a zero height below.
            if (surfaceWidth * surfaceHeight == 0 || visibleWidth * visibleHeight == 0) {
                Log.e("ExoPlayerView", "Invalid surface size");
                return;
            }

            if (getPlayer() == null) {
                Log.e("ExoPlayerView", "no mMediaPlayer ,exit");
                return;
            }

            float videoRatio = visibleWidth / (float) visibleHeight;

            // For example, a 1920x800 video gets 2.4 in mode 1 or -1, about 1.78 in mode 0 or 3,
            // about 1.33 in mode 4, and the parent's ratio in mode 2.
            switch (aspectMode) {
                case 0:
                case 3:
                    newAspectRatio = 16f / 9f;
                    break;
                case 2:
                    // keep the surface's own ratio
                    break;
                case 4:
                    newAspectRatio = 4f / 3f;
                    break;
                default:
                    newAspectRatio = videoRatio;
                    break;
            }

        }

        applyAspectRatio(newAspectRatio);

    }

    public void setPlayer(final Player player) {
        // Unwraps the adapter to give the base view its ExoPlayer; any non-null Player that isn't
        // an ExoPlayerAdapter throws ClassCastException.
        super.setPlayer(player == null ? null : ((ExoPlayerAdapter) player).getPlayer());
    }

    protected void setSubtitleBackgroundColor(final int color) {
        if (getSubtitleView() == null) return;
        // Foreground white, background the given color, window transparent, and a null typeface,
        // which keeps the default typeface.
        getSubtitleView().setStyle(new CaptionStyleCompat(Color.WHITE, color, Color.TRANSPARENT, 1, 0xD2000000, null));
    }
}
