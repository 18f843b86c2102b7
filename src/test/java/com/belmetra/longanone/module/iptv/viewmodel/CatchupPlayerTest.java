/*
 * Checks catch-up playback against LiveFixture's portal and repository. A channel and a past
 * programme are read from the repository, and the router's playChannel starts
 * IptvEpgPlayerActivity with them as serializable extras. IptvEpgPlayerViewModel then turns them
 * into a PlaybackState, from which TimeShiftPlaybackHelper builds an ExoPlayerAdapter. Once the
 * view model is attached to that player, the address it decodes becomes the player's current media
 * item. A second test passes a programme with no address and expects the router's failure toast,
 * with the player left without a media item. Each test builds a new fixture and closes it
 * afterwards.
 */
package com.belmetra.longanone.module.iptv.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import com.belmetra.lib.commons.cherry.api.constants.IptvChannelOrder;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpgWeek;
import com.belmetra.longanone.module.iptv.view.IptvEpgPlayerActivity;
import com.belmetra.longanone.router.RouterDelegate;
import com.belmetra.longanone.router.RouterFactoryImpl;
import com.belmetra.longanone.xtream_pure.R;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.player.TimeShiftPlaybackHelper;
import app.player.api.AspectRatio;
import app.player.api.PlaybackState;
import app.player.api.PlayerType;
import app.player.exo.ExoPlayerAdapter;

/**
 * The catch-up: IptvEpgPlayerViewModel decodes a past programme's address and the player the
 * factory builds from its PlaybackState plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CatchupPlayerTest {
    private LiveFixture fixture;
    private IptvEpgPlayerViewModel viewModel;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        fixture = new LiveFixture();
        // The view model uses the fixture's router, so the toasts it asks for are recorded in
        // routerCalls and routerArgs.
        viewModel = new IptvEpgPlayerViewModel(fixture.context, fixture.portal.appContext, fixture.portal.executors,
                fixture.settings, fixture.portal.repository, fixture.router);
        container = new FrameLayout(fixture.context);
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    /**
     * Finds the channel by exact name among the first 50 channels of All, in default order. A
     * missing name fails the test with an AssertionError.
     */
    private TvChannel channel(String name) throws Exception {
        return fixture.portal.repository.getTvChannelList(TvCategory.createAllCategory(fixture.context),
                IptvChannelOrder.Default, false, false, 0, 50, true).stream()
                .filter(c -> c.name.equals(name)).findFirst().orElseThrow(AssertionError::new);
    }

    /**
     * Takes the week entry just before today's and returns that day's first programme for the
     * channel. It throws if today is the first entry (index -1) or if that day has no programmes.
     */
    private TvEpg yesterdaysFirst(TvChannel channel) throws Exception {
        List<TvEpgWeek> weeks = fixture.portal.repository.getEpgWeekList();
        int today = weeks.indexOf(weeks.stream().filter(TvEpgWeek::isToday).findFirst().get());
        return fixture.portal.repository.getEpgList(channel, weeks.get(today - 1).getApiIdentity(), 0).get(0);
    }

    /**
     * setData comes first, and the title is checked right after it in the form "channel |
     * programme". startPlayback then publishes the PlaybackState the player is created from.
     * attachPlayer must come last because it needs that player.
     */
    private ExoPlayerAdapter start(TvChannel channel, TvEpg epg) {
        viewModel.setData(channel, epg);
        assertEquals(channel.name + " | " + epg.title, viewModel.getTitle().getValue());
        viewModel.startPlayback();
        PlaybackState state = viewModel.getPlaybackState().getValue();
        assertEquals(PlayerType.ExoPlayer, state.getPlayerType());
        ExoPlayerAdapter player = (ExoPlayerAdapter) new TimeShiftPlaybackHelper(fixture.context).createPlayer(container, state);
        viewModel.attachPlayer(player);
        return player;
    }

    @Test
    public void pastProgrammePlaysItsCatchupAddress() throws Exception {
        TvChannel news = channel("Loop News 24");
        // Fill is set on the channel here and checked at the end in the playback state.
        news.aspectRatio = AspectRatio.Fill.name();
        TvEpg past = yesterdaysFirst(news);
        // the router opens the catch-up player with the channel and the programme
        new RouterDelegate(fixture.context, fixture.settings, new RouterFactoryImpl(fixture.context, fixture.settings),
                new EventBus()).playChannel(news, past);
        // Robolectric records the started activity instead of launching it, so the intent can be
        // read back.
        Intent intent = shadowOf((Application) fixture.context).getNextStartedActivity();
        assertEquals(IptvEpgPlayerActivity.class.getName(), intent.getComponent().getClassName());
        ExoPlayerAdapter player = start((TvChannel) intent.getSerializableExtra("EXTRA_SERIALIZABLE"),
                (TvEpg) intent.getSerializableExtra("EXTRA_SERIALIZABLE_2"));
        // The media item is not set at once, so the test waits for it before reading its uri.
        fixture.settle(() -> player.getPlayer().getCurrentMediaItem() != null);
        String url = player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString();
        // The played uri must be the repository's decoded DVR address for the programme, and the
        // portal must answer it with status 200.
        assertEquals(fixture.portal.repository.decodeDvrUrl(past).cmd, url);
        assertEquals(200, fixture.portal.status(url));
        assertEquals(AspectRatio.Fill, viewModel.getPlaybackState().getValue().getAspectRatio());
        viewModel.stopPlayback();
    }

    @Test
    public void addressThatCannotBeHadShowsTheMessage() throws Exception {
        TvChannel news = channel("Loop News 24");
        // no aspect ratio saved for the channel: the store gives the first mode
        TvEpg unknown = new TvEpg();
        unknown.channelId = -5;
        unknown.title = "Gone";
        ExoPlayerAdapter player = start(news, unknown);
        assertEquals(AspectRatio.BestFit, viewModel.getPlaybackState().getValue().getAspectRatio());
        fixture.settle(() -> fixture.routerCalls.contains("showToastResource"));
        // Router arguments are stored at the same index as the call name, so the toast's resource
        // id is found through the call's index.
        int index = fixture.routerCalls.indexOf("showToastResource");
        assertEquals(R.string.msg_failure_to_get_the_iptv_url, fixture.routerArgs.get(index)[0]);
        // The player is still created; it only has no media item.
        assertNotNull(player.getPlayer());
        assertTrue(player.getPlayer().getCurrentMediaItem() == null);
    }
}
