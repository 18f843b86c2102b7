package com.belmetra.longanone.module.iptv.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belmetra.lib.commons.cherry.api.constants.IptvChannelOrder;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpgWeek;
import com.belmetra.lib.commons.cherry.api.entiy.TvTimeShift;
import com.belmetra.longanone.channelloader.ChannelCategoryLoader;
import com.belmetra.longanone.channelmenu.ChannelMenuItem;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.ui.options.OptionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import app.player.api.AspectRatio;

/**
 * Live TV jobs through StalkerIptvViewModel (the view model AppComponent gives every live screen)
 * and its loaders against the stand-in portal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IptvViewModelTest {
    private LiveFixture fixture;
    private StalkerIptvViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        fixture = new LiveFixture();
        viewModel = fixture.liveViewModel();
        viewModel.getCategories().observeForever(it -> { });
        viewModel.getEpgs().observeForever(it -> { });
        viewModel.getEpgWeeks().observeForever(it -> { });
        viewModel.loadData();
        fixture.settle(() -> viewModel.getCategories().getValue() != null && viewModel.getChannels().getValue() != null);
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    private List<String> channelNames() {
        return viewModel.getChannels().getValue().getItems().stream().map(c -> c.name).collect(Collectors.toList());
    }

    private TvCategory category(String name) {
        return viewModel.getCategories().getValue().getItems().stream()
                .filter(c -> c.name.equals(name)).findFirst().orElseThrow(AssertionError::new);
    }

    private TvChannel channel(String name) throws Exception {
        TvCategory all = TvCategory.createAllCategory(fixture.context);
        return fixture.portal.repository.getTvChannelList(all, IptvChannelOrder.Default, false, false, 0, 50)
                .stream().filter(c -> c.name.equals(name)).findFirst().orElseThrow(AssertionError::new);
    }

    private void play(TvChannel channel) throws Exception {
        viewModel.selectChannel(channel);
        fixture.settle(() -> viewModel.getPlayUrl().getValue() != null
                && viewModel.getCurrentChannel().getValue() == channel);
    }

    /** Job 1: built-in and portal categories, a category's channels, a channel played and zapping. */
    @Test
    public void categoryChannelsPlayAndZap() throws Exception {
        List<String> categories = viewModel.getCategories().getValue().getItems().stream()
                .map(c -> c.name).collect(Collectors.toList());
        assertEquals(TvCategory.createAllCategory(fixture.context).name, categories.get(0));
        assertEquals(TvCategory.createFavCategory(fixture.context).name, categories.get(1));
        assertEquals(TvCategory.createOftenCategory(fixture.context).name, categories.get(2));
        assertEquals(List.of("News", "Sports", "Kids", "Documentary"), categories.subList(3, categories.size()));

        viewModel.selectCategory(category("Sports"));
        fixture.settle(() -> channelNames().contains("Court Side"));
        assertEquals(List.of("Arena Sport 1", "Arena Sport 2", "Court Side", "Pit Lane TV"), channelNames());

        TvChannel arena = channel("Arena Sport 1");
        play(arena);
        String url = viewModel.getPlayUrl().getValue();
        assertTrue(url, url.startsWith(fixture.portal.server.baseUrl()));
        assertEquals(200, fixture.portal.status(url));
        assertTrue(fixture.portal.repository.getPlayingChannel(TvCategory.createAllCategory(fixture.context)).id == arena.id);

        viewModel.nextChannel();
        fixture.settle(() -> viewModel.getCurrentChannel().getValue() != arena);
        assertEquals("Arena Sport 2", viewModel.getCurrentChannel().getValue().name);
        viewModel.previousChannel();
        fixture.settle(() -> "Arena Sport 1".equals(viewModel.getCurrentChannel().getValue().name));
    }

    /** Job 3: the banner's programme on air and next, a channel's EPG for another day, catch-up, time shift. */
    @Test
    public void epgNowNextAndDay() throws Exception {
        TvChannel news = channel("Loop News 24");
        play(news);
        fixture.settle(() -> !"".equals(viewModel.currentEpgTime.getValue()));
        long now = fixture.portal.appContext.now();
        List<TvEpg> today = viewModel.getEpgs().getValue().getItems();
        TvEpg onAir = today.stream().filter(e -> e.checkIsNow(now)).findFirst().orElseThrow(AssertionError::new);
        assertEquals(onAir.title, viewModel.currentEpgTitle.getValue());
        // job 2: the banner's progress of the show on air
        assertEquals(onAir.calProcess(now), viewModel.getProgress().getValue(), 1);
        assertTrue(viewModel.getInfoVisible().getValue());
        assertEquals(today.get(today.indexOf(onAir) + 1).title, viewModel.nextEpgTitle.getValue());
        assertTrue(viewModel.getCatchup().getValue());

        viewModel.loadEpgWeeks();
        fixture.settle(() -> viewModel.getEpgWeeks().getValue() != null);
        List<TvEpgWeek> weeks = viewModel.getEpgWeeks().getValue().getItems();
        TvEpgWeek yesterday = weeks.get(weeks.indexOf(weeks.stream().filter(TvEpgWeek::isToday).findFirst().get()) - 1);
        viewModel.selectEpgWeek(yesterday);
        fixture.settle(() -> viewModel.getEpgs().getValue() != null && !viewModel.getEpgs().getValue().getItems().isEmpty()
                && viewModel.getEpgs().getValue().getItems().get(0).startTime < onAir.startTime - 12 * 3600_000L);
        TvEpg past = viewModel.getEpgs().getValue().getItems().get(0);
        assertTrue(past.stopTime <= now);

        // a past programme of a channel with an archive opens the catch-up player
        viewModel.playEpg(past);
        assertEquals("playChannel", fixture.routerCalls.get(fixture.routerCalls.size() - 1));
        assertEquals(past, fixture.routerArgs.get(fixture.routerArgs.size() - 1)[1]);

        // time shift: the recording of the programme on air, from its start
        viewModel.openTimeShift();
        fixture.settle(() -> fixture.routerCalls.contains("playTimeShift"));
        TvTimeShift timeShift = (TvTimeShift) fixture.routerArgs.get(fixture.routerCalls.indexOf("playTimeShift"))[1];
        assertEquals(fixture.portal.repository.decodeDvrUrl(onAir).cmd, timeShift.url);
        assertEquals(200, fixture.portal.status(timeShift.url));
    }

    /** Job 4: favourite on and off, kept by the repository; the aspect ratio kept with the channel. */
    @Test
    public void favouriteAndAspectRatioKept() throws Exception {
        TvChannel court = channel("Court Side");
        play(court);
        viewModel.toggleFavoriteChannel();
        TvCategory fav = TvCategory.createFavCategory(fixture.context);
        fixture.settle(() -> fixture.portal.repository.getTvChannelTotal(fav, false) == 1);
        assertEquals("Court Side", fixture.portal.repository
                .getTvChannelList(fav, IptvChannelOrder.Default, false, false, 0, 10).get(0).name);
        assertTrue(viewModel.getMenuItems().contains(ChannelMenuItem.Fav));

        viewModel.onMenuItemSelected(ChannelMenuItem.AspectRatio);
        List<OptionItem<Object>> options = viewModel.getOptions().getValue();
        assertEquals(AspectRatio.values().length, options.size());
        viewModel.applyOption(AspectRatio.Ratio4_3);
        fixture.settle(() -> AspectRatio.Ratio4_3.name().equals(channel0("Court Side").aspectRatio));

        viewModel.toggleFavoriteChannel();
        fixture.settle(() -> fixture.portal.repository.getTvChannelTotal(fav, false) == 0);
    }

    private TvChannel channel0(String name) {
        try {
            return channel(name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Job 7: adult categories only when the ShowAdult setting allows them. */
    @Test
    public void adultCategoriesFollowTheSetting() throws Exception {
        ChannelCategoryLoader loader = new ChannelCategoryLoader(fixture.context, fixture.portal.executors,
                fixture.portal.repository, fixture.settings);
        assertFalse(loader.loadPage(0, 50).stream().anyMatch(c -> c.name.equals("Adult")));
        fixture.settings.putBoolean(SettingKeys.ShowAdult, true);
        assertTrue(loader.loadPage(0, 50).stream().anyMatch(c -> c.name.equals("Adult")));
    }

    /** Job 2: digits typed on the keypad choose the channel of that number. */
    @Test
    public void numberInputChoosesChannel() throws Exception {
        IptvInputNumberViewModel input = new IptvInputNumberViewModel(fixture.portal.repository,
                fixture.portal.executors, fixture.settings);
        input.setCategory(TvCategory.createAllCategory(fixture.context));
        input.appendDigit(1);
        fixture.settle(() -> input.getChannel().getValue() != null);
        input.appendDigit(2);
        fixture.settle(() -> input.getChannel().getValue() != null && "12".equals(input.getNumberInput().getValue())
                && input.getChannel().getValue().number == 12);
        assertEquals("History Lane", input.getChannel().getValue().name);
        viewModel.playChannel(input.getChannel().getValue());
        fixture.settle(() -> viewModel.getPlayUrl().getValue() != null);
        assertEquals("History Lane", viewModel.getCurrentChannel().getValue().name);

        input.appendDigit(9);
        fixture.settle(() -> Boolean.TRUE.equals(input.getNotFound().getValue()));
    }

    /** Job 9: the channel menu turns the screensaver on. */
    @Test
    public void screensaverOption() throws Exception {
        assertTrue(viewModel.getMenuItems().contains(ChannelMenuItem.Screensaver));
        viewModel.onMenuItemSelected(ChannelMenuItem.Screensaver);
        assertEquals(2, viewModel.getOptions().getValue().size());
        viewModel.applyOption(Boolean.TRUE);
        assertTrue(viewModel.getScreensaverEnabled().getValue());
        assertTrue(viewModel.getOptions().getValue().get(0).isSelected());
    }
}
