/*
 * Runs under Robolectric against a loopback HTTP server. The server serves a generated WAV file,
 * an HLS playlist, a 404 and a body that is no media container, and records every request path.
 * The tests build the ExoPlayer and VLC adapters through TimeShiftPlaybackHelper and collect their
 * events. settle advances both the virtual main-looper clock and real time until a condition
 * holds. The assertions then check the events reported, the URL requests made and the track lists
 * of each engine.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;

import com.belmetra.longanone.settings.AppSettings;
import com.belmetra.longanone.settings.SettingKeys;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.videolan.libvlc.MediaPlayer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.player.api.AspectRatio;
import app.player.api.PlaybackState;
import app.player.api.Player;
import app.player.api.PlayerEvent;
import app.player.api.PlayerEventType;
import app.player.api.PlayerType;
import app.player.api.TrackInfo;
import app.player.exo.ExoPlayerAdapter;
import app.player.vlc.VlcPlayerAdapter;

/**
 * The player factory builds the engine the settings choose; each adapter reports what its engine
 * does with the media it was given (a loopback server serves them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerEnginesTest {
    private HttpServer server;
    private String base;
    /**
     * Synchronized because the engines may report from their own threads. has locks it while
     * streaming over it.
     */
    private final List<PlayerEvent> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Written from the server's threads and read by the tests.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private FrameLayout container;
    private TimeShiftPlaybackHelper factory;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back for base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Records the path before the response, so the number of requests shows retries.
            requests.add(exchange.getRequestURI().getPath());
            byte[] body;
            int code = 200;
            if (exchange.getRequestURI().getPath().endsWith(".wav")) {
                // 8000 Hz with 4000 samples is half a second of audio.
                body = wav(8000, 4000);
            } else if (exchange.getRequestURI().getPath().equals("/playlist")) {
                // A playlist that ends at once and lists no segments.
                body = "#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXT-X-ENDLIST\n".getBytes();
            } else if (exchange.getRequestURI().getPath().startsWith("/missing")) {
                // Any path starting with "/missing" gets a 404.
                code = 404;
                body = "not found".getBytes();
            } else {
                // Every other path gets plain text, which no engine recognises as media.
                body = "this is no media container at all".getBytes();
            }
            // The exact body length is sent as the content length.
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        container = new FrameLayout(RuntimeEnvironment.getApplication());
        factory = new TimeShiftPlaybackHelper(RuntimeEnvironment.getApplication());
        // ExoPlayer's request to the server is made with this agent.
        factory.setUserAgent("live-test");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** 16-bit mono PCM WAV of the given samples. */
    private static byte[] wav(int rate, int samples) {
        // Two bytes per 16-bit mono sample, so 4000 samples give 8000 data bytes.
        int data = samples * 2;
        // 44 header bytes plus the data. The data bytes stay zero, which is silence.
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own field, 36 header bytes plus the data, so
        // 8036 for 4000 samples.
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(data);
        return b.array();
    }

    private void settle(BooleanSupplier done) throws Exception {
        // 300 rounds of 20 ms virtual and 20 ms real time give about six seconds of each before
        // timing out.
        for (int i = 0; i < 300; i++) {
            // the clock moves on too, so the engines' own timed work runs
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // The failure message includes every event seen, to show how far the engine got.
        throw new AssertionError("timed out, events " + events);
    }

    private boolean has(PlayerEventType type, Object data) {
        synchronized (events) {
            // Null data matches any event of the type.
            return events.stream().anyMatch(e -> e.getType() == type && (data == null || data.equals(e.getData())));
        }
    }

    private Player create(PlayerType type) {
        Player player = factory.createPlayer(container, new PlaybackState(type, AspectRatio.BestFit));
        // Every event from every created player goes into the one list.
        player.setPlayerListener((source, event) -> events.add(event));
        return player;
    }

    /** The engine of the IptvDefaultPlayer setting is the one built. */
    @Test
    public void factoryBuildsTheEngineTheSettingsChoose() {
        AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());
        // A fresh settings store is expected to default to the ExoPlayer engine.
        assertTrue(create(PlayerType.fromValue(settings.getInt(SettingKeys.IptvDefaultPlayer))) instanceof ExoPlayerAdapter);
        settings.putInt(SettingKeys.IptvDefaultPlayer, PlayerType.VlcPlayer.getValue());
        Player vlc = create(PlayerType.fromValue(settings.getInt(SettingKeys.IptvDefaultPlayer)));
        assertTrue(vlc instanceof VlcPlayerAdapter);
        // Each created player adds one view to the shared container, giving two.
        assertEquals(2, container.getChildCount());
    }

    /** ExoPlayer: states and tracks of a playable file, the user agent on its request. */
    @Test
    public void exoReportsStateAndTracks() throws Exception {
        ExoPlayerAdapter player = (ExoPlayerAdapter) create(PlayerType.ExoPlayer);
        player.playMedia(base + "/tone.wav");
        // Waits for either the end or an error, so a failing engine stops the wait early.
        settle(() -> has(PlayerEventType.EVENT_PLAYBACK_STATE_CHANGED, PlayerEvent.STATE_ENDED)
                || has(PlayerEventType.EVENT_PLAYER_ERROR, null));
        assertTrue(has(PlayerEventType.EVENT_PLAYBACK_STATE_CHANGED, PlayerEvent.STATE_BUFFERING));
        assertTrue(has(PlayerEventType.EVENT_PLAYBACK_STATE_CHANGED, PlayerEvent.STATE_READY));
        List<TrackInfo> audio = player.getAudioTrackList();
        // Index 0 of the audio list is the DISABLED entry, and the file's one track follows it.
        assertEquals(TrackInfo.DISABLED, audio.get(0));
        assertEquals(2, audio.size());
        assertEquals("Track - 1", audio.get(1).getLabel());
        // With no subtitles in the file, only one subtitle entry is listed.
        assertEquals(1, player.getSubtitleTrackList().size());
        assertEquals(Uri.parse(base + "/tone.wav"),
                player.getPlayer().getCurrentMediaItem().localConfiguration.uri);
        player.release();
    }

    /** ExoPlayer: an unknown container is retried once as HLS, then reported; HTTP errors as their message. */
    @Test
    public void exoRetriesOnceAsHlsThenReportsErrors() throws Exception {
        ExoPlayerAdapter player = (ExoPlayerAdapter) create(PlayerType.ExoPlayer);
        player.playMedia(base + "/stream");
        settle(() -> has(PlayerEventType.EVENT_PLAYER_ERROR, null));
        // the first failure is not reported: the URL is asked again, as an HLS playlist
        assertEquals(List.of("/stream", "/stream"), requests);
        assertEquals("application/x-mpegURL",
                player.getPlayer().getCurrentMediaItem().localConfiguration.mimeType);
        PlayerEvent error = events.stream().filter(e -> e.getType() == PlayerEventType.EVENT_PLAYER_ERROR)
                .findFirst().get();
        // The reported error is the HLS attempt's failure, not the unrecognised container of the
        // first try.
        assertFalse(((Throwable) error.getData()).getCause() instanceof UnrecognizedInputFormatException);
        assertTrue(has(PlayerEventType.EVENT_IS_LOADING_CHANGED, true));

        // Cleared so that only the 404 attempt's events are searched below.
        events.clear();
        player.playMedia(base + "/missing.ts");
        settle(() -> has(PlayerEventType.EVENT_PLAYER_ERROR, null));
        Object data = events.stream().filter(e -> e.getType() == PlayerEventType.EVENT_PLAYER_ERROR)
                .findFirst().get().getData();
        // An HTTP failure is reported as a String containing the status code.
        assertTrue(String.valueOf(data), data instanceof String && ((String) data).contains("404"));
        player.release();
    }

    /** ExoPlayer: the HLS type of a retry is not forced on the next URL. */
    @Test
    public void exoPlaysTheUrlAfterAnHlsRetryAsItIs() throws Exception {
        ExoPlayerAdapter player = (ExoPlayerAdapter) create(PlayerType.ExoPlayer);
        player.playMedia(base + "/playlist");
        // Two requests show that the HLS retry has taken place.
        settle(() -> requests.size() == 2);
        events.clear();
        player.playMedia(base + "/tone.wav");
        settle(() -> has(PlayerEventType.EVENT_PLAYBACK_STATE_CHANGED, PlayerEvent.STATE_READY)
                || has(PlayerEventType.EVENT_PLAYER_ERROR, null));
        // The WAV file would fail if it were still forced to play as HLS.
        assertFalse(String.valueOf(events), has(PlayerEventType.EVENT_PLAYER_ERROR, null));
        player.release();
    }

    /** VLC: the engine holds the URL, reports its stop, and lists a subtitle track it was given. */
    @Test
    public void vlcReportsStateAndTracks() throws Exception {
        VlcPlayerAdapter player = (VlcPlayerAdapter) create(PlayerType.VlcPlayer);
        // The private engine field is read through reflection from VlcVideoView, of which the
        // adapter is an instance.
        Field field = app.player.vlc.VlcVideoView.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer engine = (MediaPlayer) field.get(player);
        player.playMedia(base + "/live channel.ts");
        settle(player::isPlaying);
        // spaces are taken out of the URL
        assertEquals(Uri.parse(base + "/livechannel.ts"), engine.getMedia().getUri());

        assertEquals(1, player.getSubtitleTrackList().size());
        // Before any subtitle is added, the only entry has id -1.
        assertEquals(-1, player.getSubtitleTrackList().get(0).getId());
        player.addSubtitle(base + "/subs.srt", true);
        // The added subtitle arrives asynchronously, so the test waits for the list to grow.
        settle(() -> player.getSubtitleTrackList().size() == 2);
        TrackInfo subtitle = player.getSubtitleTrackList().get(1);
        player.setSubtitleTrackId(subtitle.getId());
        assertEquals(subtitle.getId(), player.getCurrentSubtitleTrackId());

        player.pause();
        settle(() -> !player.isPlaying());
        player.stop();
        // a stop is reported as ended, then idle
        settle(() -> has(PlayerEventType.EVENT_PLAYBACK_STATE_CHANGED, PlayerEvent.STATE_IDLE));
        // Events were never cleared in this test, so the first event recorded overall is
        // STATE_ENDED.
        assertEquals(PlayerEvent.STATE_ENDED, events.get(0).getData());
        player.release();
    }
}
