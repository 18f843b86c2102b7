/*
 * A FrameLayout that plays media through LibVLC, showing video on a SurfaceView with a transparent
 * subtitle SurfaceView stacked above it. Public commands (play, pause, stopPlayback, seekTo,
 * setVideoURI) set flags on the calling thread and post messages to a dedicated HandlerThread,
 * whose messageCallback is the only place that starts, pauses, stops or seeks the MediaPlayer.
 * createPlayer must run before those messages can flow; until then a URI is kept in mediaUri and
 * forwarded once the thread exists. LibVLC events become listener callbacks, and video layout
 * reports from the vout feed updateLayout, which sizes the surface and its cropping frame.
 * destroyPlayer quits the thread and releases the player on a helper thread, and the next
 * createPlayer waits on mediaLock until that release has nulled mediaPlayer.
 */
package app.player.vlc;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import app.player.ViewIds;
import app.player.LayoutIds;

import java.util.ArrayList;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class VlcVideoView extends FrameLayout {

    // best fit is handled the same way as 16:9
    private static final int SURFACE_BEST_FIT = 0;
    /**
     * Scale modes stored in scaleMode by setSurfaceSize; updateLayout sizes the views by them, and
     * applyAspectRatio passes them to VLC when the video size is not yet known.
     */
    private static final int SURFACE_FIT_SCREEN = 1;
    private static final int SURFACE_FILL = 2;
    private static final int SURFACE_16_9 = 3;
    private static final int SURFACE_4_3 = 4;
    private static final int SURFACE_ORIGINAL = 5;
    /**
     * Monitor that createPlayer waits on while an earlier mediaPlayer still exists; the release
     * thread started by destroyPlayer calls notifyAll on it after setting mediaPlayer to null.
     */
    private final Object mediaLock = new Object();
    /**
     * Set on the player thread right after setTime; the next TimeChanged event clears it and
     * reports the seek as complete, so one seek gives one callback.
     */
    private boolean seekPending;
    private int scaleMode = SURFACE_BEST_FIT;
    /**
     * Bound to the looper of the thread that builds the view, normally the UI thread, and used to
     * merge bursts of layout changes into one updateLayout call.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Shared by every instance and built again only when the buffering type from VlcOptions no
     * longer matches bufferType, the value recorded at the last build.
     */
    private static LibVLC libVlc;
    private static int bufferType;
    /**
     * URI given before playerHandler exists; createPlayer sends it as MSG_SET_MEDIA, and stop
     * clears it.
     */
    private Uri mediaUri;
    /**
     * The caller's latest intent, read by the player thread when a message is handled rather than
     * when it is sent. Example: play() then pause() in quick succession queue MSG_START and
     * MSG_PAUSE, but the flag is already false, so MSG_START does nothing and MSG_PAUSE pauses.
     */
    private boolean playRequested;
    /**
     * True after a buffering start (info code 2) has been reported, until buffering reaches 100.
     */
    private boolean buffering;
    private HandlerThread playerThread;
    private Handler playerHandler;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnPreparedListener preparedListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnStopListener stopListener;
    /**
     * Filled from ESAdded events and reset to null by setVideoURI, so the track getters only
     * report tracks of the current media.
     */
    private MediaPlayer.TrackDescription[] audioTrackDescriptions;
    private MediaPlayer.TrackDescription[] subtitleTrackDescriptions;
    private EmptyHolder placeholder;
    private FrameLayout videoFrame = null;
    private SurfaceView surfaceView = null;
    private SurfaceView subtitlesView = null;
    private TextureView textureView = null;
    /**
     * The view whose layout params updateLayout sets; the constructor points it at surfaceView.
     */
    private View videoSurface = null;
    private View.OnLayoutChangeListener layoutChangeListener = null;

    private MediaPlayer mediaPlayer = null;

    /**
     * Geometry from the last onNewVideoLayout call; while videoWidth or videoHeight is zero,
     * updateLayout fills the parent and lets VLC scale the picture.
     */
    private int videoHeight = 0;
    private int videoWidth = 0;
    private int visibleHeight = 0;
    private int visibleWidth = 0;
    private int sarNum = 0;
    private int sarDen = 0;

    public VlcVideoView(Context context) {
        this(context, null, 0);
    }

    public VlcVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated into this view first, because the frame and both stubs are looked
        // up inside it.
        inflate(context, LayoutIds.vlcVideoView, this);

        videoFrame = (FrameLayout) findViewById(ViewIds.videoFrame);
        // create both views
        surfaceView = (SurfaceView) ((ViewStub) findViewById(ViewIds.surfaceStub)).inflate();
        subtitlesView = (SurfaceView) ((ViewStub) findViewById(ViewIds.subtitlesSurfaceStub)).inflate();

        // The subtitle surface is ordered as a media overlay above the video surface, and its
        // transparent format lets the video show through.
        subtitlesView.setZOrderMediaOverlay(true);
        subtitlesView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        videoSurface = surfaceView;

        Log.e("VlcVideoView", " mBufferType " + bufferType);
        // Example: the first view builds LibVLC with the current buffering type; if that setting
        // later becomes 1, the next view built creates a new instance with --no-first-frame.
        if (libVlc == null || bufferType != VlcOptions.getBufferingType(context)) {
            final ArrayList<String> args = new ArrayList<>();
            // Verbose VLC logging is added only when the app is built debuggable.
            if (isDebuggable()) {
                args.add("-vvv");
            }
            bufferType = VlcOptions.getBufferingType(context);
            if (bufferType == 1) {
                Log.e("VlcVideoView", "no first frame");
                args.add("--no-first-frame");
            } else {
                Log.e("VlcVideoView", "is default first frame");
            }
            // Network caching is given in milliseconds, so streams start after about a quarter
            // second of data.
            args.add("--network-caching=250");
            args.add("--no-ts-cc-check");
            libVlc = new LibVLC(context.getApplicationContext(), args);
        }
    }

    /**
     * Runs on the player thread through MSG_CHANGE_LAYOUT with the view's width and height, and is
     * reached only while the video size is unknown. It shapes the picture through VLC's own scale
     * and aspect ratio rather than through view sizes; a scale of 0 lets VLC fit the picture to
     * the window.
     */
    private void applyAspectRatio(int w, int h) {
        switch (scaleMode) {
            case SURFACE_BEST_FIT:
            case SURFACE_16_9:
                mediaPlayer.setAspectRatio("16:9");
                mediaPlayer.setScale(0);
                break;
            case SURFACE_4_3:
                mediaPlayer.setAspectRatio("4:3");
                mediaPlayer.setScale(0);
                break;
            case SURFACE_FIT_SCREEN:
            case SURFACE_FILL:
                // Fit-screen and fill need the current video track; before one exists nothing is
                // changed.
                Media.VideoTrack vtrack = mediaPlayer.getCurrentVideoTrack();
                if (vtrack == null) {
                    break;
                }
                // These two orientations rotate the picture by 90 degrees, so width and height
                // trade places.
                final boolean videoSwapped = vtrack.orientation == Media.VideoTrack.Orientation.LeftBottom
                        || vtrack.orientation == Media.VideoTrack.Orientation.RightTop;
                if (scaleMode == SURFACE_FIT_SCREEN) {
                    int visW;
                    int visH;
                    if (videoSwapped) {
                        visW = vtrack.height;
                        visH = vtrack.width;
                    } else {
                        visW = vtrack.width;
                        visH = vtrack.height;
                    }
                    // Sample aspect correction widens the width. Example: 720x576 with SAR 16:15
                    // gives visW = 720*16/15 = 768.
                    if (vtrack.sarDen != vtrack.sarNum) {
                        visW = visW * vtrack.sarNum / vtrack.sarDen;
                    }
                    final float videoAR = (float) visW / visH;
                    final float viewAR = (float) w / h;
                    // The larger of the two scale factors is chosen, so the picture covers the
                    // view and the excess is cropped. Example: a 1920x1080 view (1.78) and a
                    // 768x576 video (1.33) give s = 1920/768 = 2.5, which makes the picture 1440
                    // pixels tall.
                    final float s = viewAR >= videoAR ? (float) w / visW : (float) h / visH;
                    mediaPlayer.setScale(s);
                    mediaPlayer.setAspectRatio(null);
                } else {
                    mediaPlayer.setScale(0);
                    // Fill stretches the picture to the view's own ratio, given in reverse order
                    // for rotated video.
                    mediaPlayer.setAspectRatio(!videoSwapped ? "" + w + ":" + h : "" + h + ":" + w);
                }
                break;
            case SURFACE_ORIGINAL:
                mediaPlayer.setAspectRatio(null);
                // Scale 1 shows the video at its native pixel size.
                mediaPlayer.setScale(1);
                break;
        }
    }

    /**
     * Only used to label the debug log line for each handled message.
     */
    private static String getMessageName(int what) {
        switch (what) {
            case MSG_SET_MEDIA:
                return "MSG_SET_MEDIA";
            case MSG_START:
                return "MSG_START";
            case MSG_STOP:
                return "MSG_STOP";
            case MSG_PAUSE:
                return "MSG_PAUSE";
            case MSG_SEEK:
                return "MSG_SEEK";
            case MSG_CHANGE_LAYOUT:
                return "MSG_CHANGE_LAYOUT";
            default:
                return "UNKNOWN MSG: " + what;
        }
    }

    private boolean isDebuggable() {
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Runs on the player thread. Decoder type 1 enables and forces hardware decoding, 2 turns it
     * off, and any other value keeps the library default. The local Media reference is released
     * once it has been handed to the player.
     */
    private void setMedia(Uri uri) {
        final Media media = new Media(libVlc, uri);
        final int decoderType = VlcOptions.getDecoderType(getContext());
        if (decoderType == 1) {
            media.setHWDecoderEnabled(true, true);
        } else if (decoderType == 2) {
            media.setHWDecoderEnabled(false, false);
        }
        mediaPlayer.setMedia(media);
        media.release();
    }

    /**
     * Queued commands are dropped first so an earlier start or seek cannot run after the stop;
     * clearing playRequested makes the player thread accept MSG_STOP.
     */
    private void stop() {
        mediaUri = null;
        playRequested = false;
        if (playerHandler != null) {
            playerHandler.removeCallbacksAndMessages(null);
            playerHandler.sendEmptyMessage(MSG_STOP);
        }
    }

    /**
     * Calls the player directly on the caller's thread, so createPlayer must have run.
     */
    public void addSubtitle(final String uri, final boolean select) {
        mediaPlayer.addSlave(Media.Slave.Type.Subtitle, Uri.parse(uri), select);
    }

    public void releasePlayer() {
        destroyPlayer();
    }

    /**
     * Steps run in order: wait until any earlier player is released, create the player and attach
     * its views, register the layout listener, then start the command thread. A second call needs
     * destroyPlayer in between, because the loop only ends once mediaPlayer is null.
     */
    protected void createPlayer() {
        super.onAttachedToWindow();
        synchronized (mediaLock) {
            while (mediaPlayer != null) {
                try {
                    mediaLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (placeholder != null) {
            throw null;
        }

        // update mediaplayer
        mediaPlayer = new MediaPlayer(libVlc);
        mediaPlayer.setEventListener(eventListener);

        // determine what view is used
        if (surfaceView != null) {
            // bind videoview and surface
            final IVLCVout vout = mediaPlayer.getVLCVout();
            vout.setVideoView(surfaceView);
            if (subtitlesView != null) vout.setSubtitlesView(subtitlesView);
            // Attaching with videoLayoutListener is what makes VLC report video sizes to
            // updateLayout.
            vout.attachViews(videoLayoutListener);
        } else {
            // bind videoview and texture
            final IVLCVout vout = mediaPlayer.getVLCVout();
            vout.setVideoView(textureView);
            vout.attachViews(videoLayoutListener);
        }

        // Built once and reused across create and destroy cycles. Removing the runnable before
        // posting it again means many layout changes in one frame cause a single updateLayout.
        if (layoutChangeListener == null) layoutChangeListener = new View.OnLayoutChangeListener() {
            private final Runnable updateRunnable = new Runnable() {
                @Override
                public void run() {
                    updateLayout();
                }
            };

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int
                    oldRight, int oldBottom) {
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    mainHandler.removeCallbacks(updateRunnable);
                    mainHandler.post(updateRunnable);
                }
            }
        };

        videoFrame.addOnLayoutChangeListener(layoutChangeListener);

        // player commands run on their own thread
        playerThread = new HandlerThread("vlc_player");
        playerThread.start();
        // Messages are handled one at a time on the player thread in the order they were sent; a
        // URI set before this point is sent as the first message.
        playerHandler = new Handler(playerThread.getLooper(), messageCallback);

        // set new media
        if (mediaUri != null) playerHandler.obtainMessage(MSG_SET_MEDIA, mediaUri).sendToTarget();
    }

    /**
     * Returns early when there is no handler, meaning the player was never created or is already
     * destroyed. Nulling playerHandler makes later commands be dropped, and the player is stopped
     * and released only after the thread has finished its current message.
     */
    protected void destroyPlayer() {
        super.onDetachedFromWindow();

        // detach layout listener
        if (layoutChangeListener != null) {
            videoFrame.removeOnLayoutChangeListener(layoutChangeListener);
            layoutChangeListener = null;
        }

        // stop the player thread
        if (playerHandler == null) return;
        playerHandler.removeCallbacksAndMessages(null);
        playerHandler = null;
        playerThread.quit();
        // Kept in a final local so the helper thread joins this thread even if a later
        // createPlayer replaces playerThread.
        final HandlerThread quitThread = playerThread;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    quitThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The event listener is removed before stop, so the stop is not passed on to the
                // listeners.
                mediaPlayer.setEventListener(null);
                mediaPlayer.stop();
                mediaPlayer.getVLCVout().detachViews();
                mediaPlayer.release();

                // Nulling before notifying is what lets a waiting createPlayer leave its loop.
                mediaPlayer = null;

                synchronized (mediaLock) {
                    mediaLock.notifyAll();
                }
            }
        }).start();

    }

    /**
     * Creates the player and its thread; start2 then requests playback, so start is expected
     * first.
     */
    public void start() {
        this.createPlayer();
    }
    public void start2() {

        this.play();
    }
    /**
     * Returns an empty array until an audio ESAdded event has arrived, and again after
     * setVideoURI.
     */
    public Track[] getAudioTracks() {
        if (audioTrackDescriptions == null) {
            return new Track[0];
        }
        Track[] arrayTrack = new Track[audioTrackDescriptions.length];
        for (int i = 0; i < audioTrackDescriptions.length; i++) {
            arrayTrack[i] = new Track(audioTrackDescriptions[i].id, audioTrackDescriptions[i].name);
        }
        return arrayTrack;
    }

    public Track[] getSubtitleTracks() {
        if (subtitleTrackDescriptions == null) {
            return new Track[0];
        }
        Track[] arrayTrack = new Track[subtitleTrackDescriptions.length];
        for (int i = 0; i < subtitleTrackDescriptions.length; i++) {
            arrayTrack[i] = new Track(subtitleTrackDescriptions[i].id, subtitleTrackDescriptions[i].name);
        }
        return arrayTrack;
    }

    /**
     * VLC time is in milliseconds and is cut to int; 0 is returned without a player.
     */
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return (int) mediaPlayer.getTime();
        }
        return 0;
    }

    public int getDuration() {
        if (mediaPlayer != null) {
            return (int) mediaPlayer.getLength();
        }
        return 0;
    }

    /**
     * The flag is set even without a handler, so a MSG_SET_MEDIA handled later still starts
     * playback.
     */
    public void play() {
        this.playRequested = true;
        if (playerHandler != null) {
            playerHandler.sendEmptyMessage(MSG_START);
        }
    }

    public void stopPlayback() {
        this.stop();
    }

    /**
     * Reads the player directly, so a player must exist.
     */
    public int getAudioTrack() {
        return mediaPlayer.getAudioTrack();
    }

    public int getSubtitleTrack() {
        return mediaPlayer.getSpuTrack();
    }

    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        return mediaPlayer.isPlaying();
    }

    /**
     * Clearing playRequested also cancels a MSG_START that is still queued.
     */
    public void pause() {
        this.playRequested = false;
        if (playerHandler != null) {
            playerHandler.sendEmptyMessage(MSG_PAUSE);
        }
    }

    /**
     * Time in milliseconds; the seek is dropped when no player thread exists.
     */
    public void seekTo(long time) {
        if (playerHandler != null) {
            playerHandler.obtainMessage(MSG_SEEK, time).sendToTarget();
        }
    }

    public void setAudioTrack(int newAudioTrack) {
        if (mediaPlayer != null) {
            mediaPlayer.setAudioTrack(newAudioTrack);
        }
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    public void setOnStopListener(OnStopListener listener) {
        this.stopListener = listener;
    }

    public void setSubtitleTrack(int newSubtitleTrack) {
        mediaPlayer.setSpuTrack(newSubtitleTrack);
    }

    /**
     * Mode is one of the SURFACE_ constants; the views are laid out again at once on the calling
     * thread.
     */
    public void setSurfaceSize(int mode) {
        this.scaleMode = mode;
        updateLayout();
    }

    /**
     * All spaces are removed before parsing. Example: "a b.mp4" becomes "ab.mp4".
     */
    public void setVideoPath(String p) {
        this.setVideoURI(Uri.parse(p.replace(" ", "")));
    }

    /**
     * Sent to the player thread when it exists, otherwise stored for createPlayer; the cached
     * track lists are cleared either way.
     */
    public void setVideoURI(Uri uri) {
        if (playerHandler != null) {
            playerHandler.obtainMessage(MSG_SET_MEDIA, uri).sendToTarget();
        } else {
            mediaUri = uri;
        }
        audioTrackDescriptions = null;
        subtitleTrackDescriptions = null;
    }

    /**
     * Sizes the video surface to the chosen mode and the frame to the visible area, so the frame
     * crops any excess.
     */
    protected void updateLayout() {
        final int w = this.getWidth();
        final int h = this.getHeight();
        // A zero width or height means the view is not laid out yet.
        if (w * h == 0) {
            Log.e("VlcVideoView", "Invalid surface size");
            return;
        }

        // check mediaplayer
        if (mediaPlayer == null) {
            Log.e("VlcVideoView", "no mMediaPlayer ,exit");
            return;
        }

        // set player
        mediaPlayer.getVLCVout().setWindowSize(w, h);

        final ViewGroup.LayoutParams lp = videoSurface.getLayoutParams();
        // Without a video size, both views fill the parent and VLC is asked to apply the aspect
        // itself; a queued layout message is replaced so only the latest size is used.
        if (videoWidth * videoHeight == 0) {
            // no size yet, just adopt the given ones
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
            videoSurface.setLayoutParams(lp);
            final ViewGroup.LayoutParams layoutParam = videoFrame.getLayoutParams();
            layoutParam.width = LayoutParams.MATCH_PARENT;
            layoutParam.height = LayoutParams.MATCH_PARENT;
            videoFrame.setLayoutParams(layoutParam);

            // let the player apply the aspect ratio
            if (playerHandler != null) {
                playerHandler.removeMessages(MSG_CHANGE_LAYOUT);
                playerHandler.obtainMessage(MSG_CHANGE_LAYOUT, w, h).sendToTarget();
            } else Log.e("VlcVideoView", "no mPlayerHandler ,exit");
            return;
        }
        if (lp.width == lp.height && lp.width == LayoutParams.MATCH_PARENT) {
            // We handle the placement of the video using Android View
            // LayoutParams
            mediaPlayer.setAspectRatio(null);
            mediaPlayer.setScale(0);
        }

        double dw = w, dh = h;
        final boolean isPortrait = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // If the view's sides disagree with the device orientation, they are swapped. Example:
        // portrait with w=1920 and h=1080 gives dw=1080 and dh=1920.
        if (w > h && isPortrait || w < h && !isPortrait) {
            dw = h;
            dh = w;
        }

        // compute the aspect ratio
        double ar, vw;
        // Equal numerator and denominator, zeros included, mean square pixels.
        if (sarDen == sarNum) {
            /* No indication about the density, assuming 1:1 */
            vw = visibleWidth;
            ar = visibleWidth / (double) visibleHeight;
        } else {
            /* Use the specified aspect ratio */
            vw = visibleWidth * (double) sarNum / sarDen;
            ar = vw / visibleHeight;
        }

        // compute the display aspect ratio
        final double dar = dw / dh;
        // Example on a 1920x1080 display (dar 1.78): fit-screen with a 4:3 video gives dh =
        // 1920/1.333 = 1440, so the frame is cropped; 4:3 mode gives dw = 1080*1.333 = 1440. Fill
        // has no case and keeps the display size.
        switch (scaleMode) {
            case SURFACE_FIT_SCREEN:
                if (dar >= ar) dh = dw / ar; /* horizontal */
                else dw = dh * ar; /* vertical */
                break;
            case SURFACE_ORIGINAL:
                dh = visibleHeight;
                dw = vw;
                break;
            case SURFACE_BEST_FIT:
            case SURFACE_16_9:
                ar = 16.0 / 9.0;
                if (dar < ar) dh = dw / ar;
                else dw = dh * ar;
                break;
            case SURFACE_4_3:
                ar = 4.0 / 3.0;
                if (dar < ar) dh = dw / ar;
                else dw = dh * ar;
                break;
        }

        // set display size
        lp.width = (int) Math.ceil(dw * videoWidth / visibleWidth);
        lp.height = (int) Math.ceil(dh * videoHeight / visibleHeight);
        videoSurface.setLayoutParams(lp);
        if (subtitlesView != null) subtitlesView.setLayoutParams(lp);

        // set frame size (crop if necessary)
        final ViewGroup.LayoutParams fp = videoFrame.getLayoutParams();
        fp.width = (int) Math.floor(dw);
        fp.height = (int) Math.floor(dh);
        videoFrame.setLayoutParams(fp);
        videoSurface.invalidate();
        if (subtitlesView != null) subtitlesView.invalidate();
    }

    /**
     * Called on EndReached.
     */
    public interface OnCompletionListener {

        void onCompletion(VlcVideoView player);

    }

    /**
     * what is the LibVLC event type that caused the call.
     */
    public interface OnErrorListener {

        void onError(VlcVideoView player, int what);

    }

    /**
     * what is 1 for video output ready, 2 for buffering start, 3 for buffering complete and 4 for
     * buffering progress.
     */
    public interface OnInfoListener {

        void onInfo(VlcVideoView player, int what);

    }

    /**
     * Called on SeekableChanged or Stopped while playback is requested.
     */
    public interface OnPreparedListener {

        void onPrepared(VlcVideoView player);

    }

    public interface OnStopListener {

        void onStop(VlcVideoView player);

    }

    public interface OnSeekCompleteListener {

        void onSeekComplete(VlcVideoView player);

    }

    /**
     * Track id and name copied from a LibVLC track description; the id is what setAudioTrack and
     * setSubtitleTrack take.
     */
    public static class Track {

        public final int id;
        public String name;

        private Track(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private static class EmptyHolder {

    }

    /**
     * Message codes for playerHandler, labelled in logs by getMessageName.
     */
    private static final int MSG_SET_MEDIA = 0;
    private static final int MSG_START = 1;
    private static final int MSG_STOP = 2;
    private static final int MSG_PAUSE = 3;
    private static final int MSG_SEEK = 4;
    private static final int MSG_CHANGE_LAYOUT = 5;

    private final MediaPlayer.EventListener eventListener = new MediaPlayer.EventListener() {
        @Override
        public void onEvent(MediaPlayer.Event event) {
            switch (event.type) {
                case MediaPlayer.Event.Buffering:
                    // Example: buffering events at 10, 50 and 100 give info codes 2, 4 and 3.
                    if (event.getBuffering() == 100f) {
                        buffering = false;
                        if (infoListener != null) {
                            infoListener.onInfo(VlcVideoView.this, 3);
                        }
                    } else if (!buffering) {
                        buffering = true;
                        if (infoListener != null) {
                            infoListener.onInfo(VlcVideoView.this, 2);
                        }
                    } else {
                        if (infoListener != null) {
                            infoListener.onInfo(VlcVideoView.this, 4);
                        }
                    }
                    break;
                case MediaPlayer.Event.Vout:
                    if (infoListener != null) {
                        infoListener.onInfo(VlcVideoView.this, 1);
                    }
                    break;
                case MediaPlayer.Event.SeekableChanged:
                    // A change in seekability is used as the prepared signal, but only while
                    // playback is requested.
                    if (playRequested && preparedListener != null) {
                        preparedListener.onPrepared(VlcVideoView.this);
                    }
                    break;
                case MediaPlayer.Event.Stopped:
                    Log.i("VlcEvent", "event Stopped ");
                    if (stopListener != null) {
                        stopListener.onStop(VlcVideoView.this);
                    }
                    if (playRequested && preparedListener != null) {
                        preparedListener.onPrepared(VlcVideoView.this);
                    }
                    break;
                case MediaPlayer.Event.EndReached:
                    if (completionListener != null) {
                        completionListener.onCompletion(VlcVideoView.this);
                    }
                    break;
                case MediaPlayer.Event.EncounteredError:
                    if (errorListener != null) errorListener.onError(VlcVideoView.this, event.type);
                    break;
                case MediaPlayer.Event.TimeChanged:
                    // The first time update after a seek completes it.
                    if (seekPending) {
                        seekPending = false;
                        if (seekCompleteListener != null) {
                            seekCompleteListener.onSeekComplete(VlcVideoView.this);
                        }
                    }
                    break;
                case MediaPlayer.Event.ESAdded:
                    // The cache is only replaced when the player reports at least one track of
                    // that type.
                    if (event.getEsChangedType() == Media.Track.Type.Audio) {
                        if (mediaPlayer.getAudioTracksCount() > 0) {
                            audioTrackDescriptions = mediaPlayer.getAudioTracks();
                        }
                    } else if (event.getEsChangedType() == Media.Track.Type.Text) {
                        if (mediaPlayer.getSpuTracksCount() > 0) {
                            subtitleTrackDescriptions = mediaPlayer.getSpuTracks();
                        }
                    }
                    break;
                case MediaPlayer.Event.RecordChanged:
                    // A record change on a udp stream is passed to the error listener with the
                    // event type.
                    if (mediaPlayer != null && "udp".equals(mediaPlayer.getMedia().getUri().getScheme())) {
                        if (errorListener != null) errorListener.onError(VlcVideoView.this, event.type);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stores the geometry VLC reports and lays out the views again with it.
     */
    private final IVLCVout.OnNewVideoLayoutListener videoLayoutListener = new IVLCVout.OnNewVideoLayoutListener() {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
            VlcVideoView.this.videoWidth = width;
            VlcVideoView.this.videoHeight = height;
            VlcVideoView.this.visibleWidth = visibleWidth;
            VlcVideoView.this.visibleHeight = visibleHeight;
            VlcVideoView.this.sarNum = sarNum;
            VlcVideoView.this.sarDen = sarDen;
            updateLayout();
        }

    };

    /**
     * Runs on the player thread and reads playRequested at handling time, so a command sent
     * earlier yields to the latest intent. Every message is marked as handled.
     */
    private final Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.d("VlcVideoView", "--- " + getMessageName(msg.what) + " ---");
            switch (msg.what) {
                case MSG_SET_MEDIA:
                    setMedia((Uri) msg.obj);
                    // A newly set media starts at once if playback was requested before it
                    // arrived.
                    if (playRequested && playerHandler != null) {
                        playerHandler.sendEmptyMessage(MSG_START);
                    }
                    break;
                case MSG_START:
                    if (playRequested)
                        mediaPlayer.play();
                    break;
                case MSG_STOP:
                    if (!playRequested)
                        mediaPlayer.stop();
                    break;
                case MSG_PAUSE:
                    if (!playRequested)
                        mediaPlayer.pause();
                    break;
                case MSG_SEEK:
                    mediaPlayer.setTime((Long) msg.obj);
                    // Set after setTime, so the next TimeChanged event reports the seek as
                    // complete.
                    seekPending = true;
                    break;
                case MSG_CHANGE_LAYOUT:
                    applyAspectRatio(msg.arg1, msg.arg2);
                    break;
            }
            return true;
        }
    };
}
