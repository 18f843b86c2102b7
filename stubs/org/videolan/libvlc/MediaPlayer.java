/*
 * Stand-in for LibVLC's player (org.videolan.libvlc.MediaPlayer, artifact
 * org.videolan.android:libvlc-all), whose native code cannot load on a JVM. It keeps the media it
 * is given, the play state, the time it is set to, and the subtitle tracks added with addSlave,
 * and calls the registered EventListener on the main looper (as the library does) with Playing,
 * Paused, Stopped, TimeChanged, EndReached and ESAdded events when play, pause, stop, setTime and
 * addSlave change them. It opens, decodes and draws nothing: the time does not advance on its
 * own, the length stays 0 (unknown), there is no video track, and no track appears unless
 * addSlave adds it. The event constants keep the values of the library's API.
 */
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayer {

    private static final int STATE_NOTHING_SPECIAL = 0;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;
    private static final int STATE_ENDED = 6;

    private final LibVLC libVLC;
    private final VideoOutput vout = new VideoOutput();
    private EventListener eventListener;
    private Handler eventHandler;
    private boolean released;

    private Media media;
    private int state = STATE_NOTHING_SPECIAL;
    private long time;
    /** 0 while unknown; nothing here is decoded, so it stays unknown. */
    private long length;
    private String aspectRatio;
    private float scale;

    private final List<TrackDescription> audioTracks = new ArrayList<>();
    private final List<TrackDescription> spuTracks = new ArrayList<>();
    private int audioTrack = -1;
    private int spuTrack = -1;
    private int nextTrackId;

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    public synchronized void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    /** Replaces the media: time, length and tracks start afresh, and the player is idle again. */
    public synchronized void setMedia(Media newMedia) {
        if (newMedia != null) {
            newMedia.retain();
        }
        if (media != null) {
            media.release();
        }
        media = newMedia;
        state = STATE_NOTHING_SPECIAL;
        time = 0;
        length = 0;
        audioTracks.clear();
        spuTracks.clear();
        audioTrack = -1;
        spuTrack = -1;
        nextTrackId = 0;
    }

    public synchronized Media getMedia() {
        return media;
    }

    /** Starts, or resumes after pause; needs a media. After a stop or the end it starts from 0. */
    public synchronized void play() {
        if (released || media == null || state == STATE_PLAYING) {
            return;
        }
        if (state != STATE_PAUSED) {
            time = 0;
        }
        state = STATE_PLAYING;
        post(new Event(Event.Playing));
    }

    public synchronized void pause() {
        if (released || state != STATE_PLAYING) {
            return;
        }
        state = STATE_PAUSED;
        post(new Event(Event.Paused));
    }

    public synchronized void stop() {
        if (released || state == STATE_STOPPED) {
            return;
        }
        state = STATE_STOPPED;
        time = 0;
        post(new Event(Event.Stopped));
    }

    public synchronized void release() {
        if (released) {
            return;
        }
        released = true;
        eventListener = null;
        vout.detachViews();
        if (media != null) {
            media.release();
            media = null;
        }
        state = STATE_NOTHING_SPECIAL;
    }

    /**
     * Moves to {@code newTime} (ms) while playing or paused and reports TimeChanged; at or past a
     * known length it ends and reports EndReached. Returns the time now kept, or -1 when there is
     * nothing to seek in.
     */
    public synchronized long setTime(long newTime) {
        if (released || media == null || (state != STATE_PLAYING && state != STATE_PAUSED)) {
            return -1;
        }
        time = Math.max(0, newTime);
        boolean ended = length > 0 && time >= length;
        if (ended) {
            time = length;
        }
        post(new Event(Event.TimeChanged, time, 0f));
        if (ended) {
            state = STATE_ENDED;
            post(new Event(Event.EndReached));
        }
        return time;
    }

    public synchronized long getTime() {
        return time;
    }

    public synchronized long getLength() {
        return length;
    }

    public synchronized boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /**
     * setAspectRatio and setScale only keep their values, and nothing reads them, so they change
     * no picture. In the library they set how the video is fitted and shown.
     */
    public synchronized void setAspectRatio(String aspect) {
        this.aspectRatio = aspect;
    }

    public synchronized void setScale(float scale) {
        this.scale = scale;
    }

    /** Null: nothing is decoded, so there is no current video track. */
    public synchronized Media.VideoTrack getCurrentVideoTrack() {
        return null;
    }

    /**
     * Adds a subtitle track for {@code uri} to the current media (named after the last path
     * segment), selects it if asked, and reports ESAdded of type Text. Other slave types, or no
     * media, add nothing and return false.
     */
    public synchronized boolean addSlave(int type, Uri uri, boolean select) {
        if (released || media == null || uri == null || type != Media.Slave.Type.Subtitle) {
            return false;
        }
        String name = uri.getLastPathSegment();
        TrackDescription track = new TrackDescription(nextTrackId++, name != null ? name : uri.toString());
        spuTracks.add(track);
        if (select) {
            spuTrack = track.id;
        }
        post(new Event(Event.ESAdded, Media.Track.Type.Text, 0f));
        return true;
    }

    /** The audio tracks kept, or null when there are none (as in the library). */
    public synchronized TrackDescription[] getAudioTracks() {
        return audioTracks.isEmpty() ? null : audioTracks.toArray(new TrackDescription[0]);
    }

    public synchronized int getAudioTracksCount() {
        return audioTracks.size();
    }

    public synchronized int getAudioTrack() {
        return audioTrack;
    }

    /** Selects a kept audio track by id, or none with -1; false for an unknown id. */
    public synchronized boolean setAudioTrack(int index) {
        if (index != -1 && !contains(audioTracks, index)) {
            return false;
        }
        audioTrack = index;
        return true;
    }

    /** The subtitle tracks kept, or null when there are none (as in the library). */
    public synchronized TrackDescription[] getSpuTracks() {
        return spuTracks.isEmpty() ? null : spuTracks.toArray(new TrackDescription[0]);
    }

    public synchronized int getSpuTracksCount() {
        return spuTracks.size();
    }

    public synchronized int getSpuTrack() {
        return spuTrack;
    }

    /** Selects a kept subtitle track by id, or none with -1; false for an unknown id. */
    public synchronized boolean setSpuTrack(int index) {
        if (index != -1 && !contains(spuTracks, index)) {
            return false;
        }
        spuTrack = index;
        return true;
    }

    private static boolean contains(List<TrackDescription> tracks, int id) {
        for (TrackDescription track : tracks) {
            if (track.id == id) {
                return true;
            }
        }
        return false;
    }

    /** Hands the event to the listener registered when it is delivered, on the main looper. */
    private void post(final Event event) {
        Looper mainLooper = Looper.getMainLooper();
        // With no main looper, as on a plain JVM, the listener is called at once on the calling
        // thread, while this player's lock from play, pause, stop, setTime or addSlave is still
        // held. The library hands events through a Handler instead.
        if (mainLooper == null) {
            deliver(event);
            return;
        }
        if (eventHandler == null) {
            eventHandler = new Handler(mainLooper);
        }
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(event);
            }
        });
    }

    private void deliver(Event event) {
        EventListener listener;
        synchronized (this) {
            listener = released ? null : eventListener;
        }
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {

        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Buffering = 0x103;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int SeekableChanged = 0x10d;
        public static final int Vout = 0x112;
        public static final int ESAdded = 0x114;
        public static final int RecordChanged = 0x118;

        public final int type;
        /**
         * The time that setTime puts into a TimeChanged event is kept here, but this stub has no
         * getTimeChanged to read it back. The library's Event does have one.
         */
        private final long arg1;
        private final float argf1;

        Event(int type) {
            this(type, 0, 0f);
        }

        Event(int type, long arg1, float argf1) {
            this.type = type;
            this.arg1 = arg1;
            this.argf1 = argf1;
        }

        /** Buffering percent of a Buffering event. */
        public float getBuffering() {
            return argf1;
        }

        /** Track type (Media.Track.Type) of an ESAdded event. */
        public int getEsChangedType() {
            return (int) arg1;
        }
    }

    /** Id and name of one track. */
    public static class TrackDescription {

        public final int id;
        public final String name;

        TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** The video output: keeps what it is given and draws nothing. */
    private static final class VideoOutput implements IVLCVout {

        private SurfaceView videoSurfaceView;
        private TextureView videoTextureView;
        private SurfaceView subtitlesSurfaceView;
        private OnNewVideoLayoutListener layoutListener;
        private boolean attached;
        private int windowWidth;
        private int windowHeight;

        @Override
        public synchronized void setVideoView(SurfaceView videoSurfaceView) {
            this.videoSurfaceView = videoSurfaceView;
            this.videoTextureView = null;
        }

        @Override
        public synchronized void setVideoView(TextureView videoTextureView) {
            this.videoTextureView = videoTextureView;
            this.videoSurfaceView = null;
        }

        @Override
        public synchronized void setSubtitlesView(SurfaceView subtitlesSurfaceView) {
            this.subtitlesSurfaceView = subtitlesSurfaceView;
        }

        @Override
        public synchronized void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener) {
            this.layoutListener = onNewVideoLayoutListener;
            this.attached = true;
        }

        @Override
        public synchronized void detachViews() {
            attached = false;
            layoutListener = null;
            videoSurfaceView = null;
            videoTextureView = null;
            subtitlesSurfaceView = null;
        }

        @Override
        public synchronized void setWindowSize(int width, int height) {
            this.windowWidth = width;
            this.windowHeight = height;
        }
    }
}
