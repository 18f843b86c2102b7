/*
 * Runs live TV behaviour through StalkerIptvViewModel, its loaders and IptvActivity against
 * LiveFixture's portal and repository. setUp builds the view model, observes categories, EPGs and
 * weeks so their LiveData stay active, and loads data. It then waits until both categories and
 * channels exist. Later waits use fixture.settle on a condition rather than fixed sleeps. Router
 * calls are recorded by name in routerCalls, with their arguments at the same index in routerArgs.
 * Tests that need other starting state save it to the repository first and build a new view model,
 * whose loadData reads it back. Screen tests set private fields and call lifecycle methods through
 * LiveFixture's reflection helpers.
 */
package com.belmetra.longanone.module.iptv.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentController;
import androidx.savedstate.SavedStateRegistryController;

import com.belmetra.lib.commons.cherry.api.constants.IptvChannelOrder;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpgWeek;
import com.belmetra.lib.commons.cherry.api.entiy.TvTimeShift;
import com.belmetra.longanone.binding.IptvLoadingBinding;
import com.belmetra.longanone.broadcast.BroadcastCallbacks;
import com.belmetra.longanone.channelloader.ChannelCategoryLoader;
import com.belmetra.longanone.channelloader.ChannelListLoader;
import com.belmetra.longanone.channelloader.ChannelSearchLoader;
import com.belmetra.longanone.channelmenu.ChannelMenuItem;
import com.belmetra.longanone.module.iptv.view.IptvActivity;
import com.belmetra.longanone.module.iptv.view.ProgramProgressFragment;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.ui.base.BaseActivity;
import com.belmetra.longanone.ui.base.EmptyFragment;
import com.belmetra.longanone.ui.options.OptionItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.player.TimeShiftPlaybackHelper;
import app.player.api.AspectRatio;
import app.player.api.Player;
import app.player.api.PlayerEvent;
import app.player.api.PlayerEventType;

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
        // Every test starts with categories and the All channels already loaded.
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

    /**
     * Reads from the repository, not from the view model's list, so the lookup works whatever
     * category is selected. It only looks at the first 50 channels of All.
     */
    private TvChannel channel(String name) throws Exception {
        TvCategory all = TvCategory.createAllCategory(fixture.context);
        return fixture.portal.repository.getTvChannelList(all, IptvChannelOrder.Default, false, false, 0, 50, true)
                .stream().filter(c -> c.name.equals(name)).findFirst().orElseThrow(AssertionError::new);
    }

    /**
     * The wait ends when a play URL exists and the current channel is this very instance, compared
     * by identity rather than equals.
     */
    private void play(TvChannel channel) throws Exception {
        viewModel.selectChannel(channel);
        fixture.settle(() -> viewModel.getPlayUrl().getValue() != null
                && viewModel.getCurrentChannel().getValue() == channel);
    }

    /** Built-in and portal categories, a category's channels, a channel played and zapping. */
    @Test
    public void categoryChannelsPlayAndZap() throws Exception {
        List<String> categories = viewModel.getCategories().getValue().getItems().stream()
                .map(c -> c.name).collect(Collectors.toList());
        // The three built-in categories come first: All, Favourites, then Often. The portal's
        // categories follow in their own order.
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
        // The URL is passed as the failure message, so a wrong address is shown if the assertion
        // fails.
        assertTrue(url, url.startsWith(fixture.portal.server.baseUrl()));
        assertEquals(200, fixture.portal.status(url));
        // The playing channel is recorded in the repository against All and compared by id.
        assertTrue(fixture.portal.repository.getPlayingChannel(TvCategory.createAllCategory(fixture.context)).id == arena.id);

        // next and previous each move one channel: from Arena Sport 1 to Arena Sport 2, and back.
        viewModel.nextChannel();
        fixture.settle(() -> viewModel.getCurrentChannel().getValue() != arena);
        assertEquals("Arena Sport 2", viewModel.getCurrentChannel().getValue().name);
        viewModel.previousChannel();
        fixture.settle(() -> "Arena Sport 1".equals(viewModel.getCurrentChannel().getValue().name));
    }

    /** The banner's programme on air and next, a channel's EPG for another day, catch-up, time shift. */
    @Test
    public void epgNowNextAndDay() throws Exception {
        TvChannel news = channel("Loop News 24");
        play(news);
        // currentEpgTime stays "" until the banner's programme is known.
        fixture.settle(() -> !"".equals(viewModel.currentEpgTime.getValue()));
        long now = fixture.portal.appContext.now();
        List<TvEpg> today = viewModel.getEpgs().getValue().getItems();
        // The programme on air is judged against the app clock's now, the same value used for the
        // progress check.
        TvEpg onAir = today.stream().filter(e -> e.checkIsNow(now)).findFirst().orElseThrow(AssertionError::new);
        assertEquals(onAir.title, viewModel.currentEpgTitle.getValue());
        // The banner's progress of the show on air
        assertEquals(onAir.calcProgress(now), viewModel.getProgress().getValue(), 1);
        assertTrue(viewModel.getInfoVisible().getValue());
        // The next title is the programme right after the one on air in today's list.
        assertEquals(today.get(today.indexOf(onAir) + 1).title, viewModel.nextEpgTitle.getValue());
        assertTrue(viewModel.getCatchup().getValue());

        viewModel.loadEpgWeeks();
        fixture.settle(() -> viewModel.getEpgWeeks().getValue() != null);
        List<TvEpgWeek> weeks = viewModel.getEpgWeeks().getValue().getItems();
        TvEpgWeek yesterday = weeks.get(weeks.indexOf(weeks.stream().filter(TvEpgWeek::isToday).findFirst().get()) - 1);
        viewModel.selectEpgWeek(yesterday);
        // Requiring a first programme more than 12 hours before the one on air keeps the test from
        // taking today's list, still shown, for yesterday's.
        fixture.settle(() -> viewModel.getEpgs().getValue() != null && !viewModel.getEpgs().getValue().getItems().isEmpty()
                && viewModel.getEpgs().getValue().getItems().get(0).startTime < onAir.startTime - 12 * 3600_000L);
        TvEpg past = viewModel.getEpgs().getValue().getItems().get(0);
        assertTrue(past.stopTime <= now);

        // the next programme keeps playing live
        viewModel.playEpg(today.get(today.indexOf(onAir) + 1));
        assertFalse(fixture.routerCalls.contains("playChannel"));

        // a past programme of a channel with an archive opens the catch-up player
        viewModel.playEpg(past);
        // The last router call is playChannel, and its second argument is the past programme.
        assertEquals("playChannel", fixture.routerCalls.get(fixture.routerCalls.size() - 1));
        assertEquals(past, fixture.routerArgs.get(fixture.routerArgs.size() - 1)[1]);

        // time shift: the recording of the programme on air, from its start
        viewModel.openTimeShift();
        fixture.settle(() -> fixture.routerCalls.contains("playTimeShift"));
        // The arguments of the first playTimeShift call are found at its index; their second
        // element is the TvTimeShift.
        TvTimeShift timeShift = (TvTimeShift) fixture.routerArgs.get(fixture.routerCalls.indexOf("playTimeShift"))[1];
        // Time shift plays the decoded DVR address of the programme on air, and the portal answers
        // it.
        assertEquals(fixture.portal.repository.decodeDvrUrl(onAir).cmd, timeShift.url);
        assertEquals(200, fixture.portal.status(timeShift.url));
    }

    /** Favourite on and off, kept by the repository; the aspect ratio kept with the channel. */
    @Test
    public void favouriteAndAspectRatioKept() throws Exception {
        TvChannel court = channel("Court Side");
        play(court);
        viewModel.toggleFavoriteChannel();
        TvCategory fav = TvCategory.createFavCategory(fixture.context);
        // The repository's favourite total is polled, because the toggle's save is not immediate.
        fixture.settle(() -> fixture.portal.repository.getTvChannelTotal(fav, false, true) == 1);
        assertEquals("Court Side", fixture.portal.repository
                .getTvChannelList(fav, IptvChannelOrder.Default, false, false, 0, 10, true).get(0).name);
        assertTrue(viewModel.getMenuItems().contains(ChannelMenuItem.Fav));

        viewModel.onMenuItemSelected(ChannelMenuItem.AspectRatio);
        List<OptionItem<Object>> options = viewModel.getOptions().getValue();
        // The aspect ratio menu offers one option for each AspectRatio value.
        assertEquals(AspectRatio.values().length, options.size());
        viewModel.applyOption(AspectRatio.Ratio4_3);
        // channel0 is used inside the condition because it cannot throw a checked exception.
        fixture.settle(() -> AspectRatio.Ratio4_3.name().equals(channel0("Court Side").aspectRatio));

        // A second toggle removes the favourite, bringing the total back to 0.
        viewModel.toggleFavoriteChannel();
        fixture.settle(() -> fixture.portal.repository.getTvChannelTotal(fav, false, true) == 0);
    }

    /** A favourite marked from the list or the menu after zapping leaves the channel zapped to playing. */
    @Test
    public void favouriteAfterZapKeepsThePlayingChannel() throws Exception {
        TvChannel arena = channel("Arena Sport 1");
        // Saving Arena Sport 1 as playing before building a new view model makes loadData start on
        // it.
        fixture.portal.repository.saveTvChannelPlaying(arena, false);
        viewModel = fixture.liveViewModel();
        viewModel.loadData();
        fixture.settle(() -> viewModel.getChannels().getValue() != null && viewModel.getCurrentChannel().getValue() != null);
        viewModel.nextChannel();
        fixture.settle(() -> viewModel.getCurrentChannel().getValue().id != arena.id);
        // zappedTo is the channel reached by the zap, which both favourite paths must leave as
        // playing.
        long zappedTo = viewModel.getCurrentChannel().getValue().id;
        TvCategory all = TvCategory.createAllCategory(fixture.context), fav = TvCategory.createFavCategory(fixture.context);

        // The menu toggle marks the zapped-to channel as a favourite, and the stored playing
        // channel must not change.
        viewModel.toggleFavoriteChannel();
        fixture.settle(() -> fixture.portal.repository.getTvChannelTotal(fav, false, true) == 1);
        assertEquals(zappedTo, fixture.portal.repository.getPlayingChannel(all).id);

        // The list's own instance of Arena Sport 1 is focused, matched by id, and marked through
        // the list path.
        viewModel.setFocusedChannel(viewModel.getChannels().getValue().getItems().stream()
                .filter(c -> c.id == arena.id).findFirst().orElseThrow(AssertionError::new));
        viewModel.toggleFocusedFavorite();
        fixture.settle(() -> fixture.portal.repository.getTvChannelTotal(fav, false, true) == 2);
        assertEquals(zappedTo, fixture.portal.repository.getPlayingChannel(all).id);
        // A new view model restores zappedTo, so neither toggle overwrote the stored playing
        // channel.
        viewModel = fixture.liveViewModel();
        viewModel.loadData();
        fixture.settle(() -> viewModel.getCurrentChannel().getValue() != null);
        assertEquals(zappedTo, viewModel.getCurrentChannel().getValue().id);
    }

    /**
     * Wraps channel for use in settle conditions; any exception becomes an AssertionError.
     */
    private TvChannel channel0(String name) {
        try {
            return channel(name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Adult categories only when the ShowAdult setting allows them. */
    @Test
    public void adultCategoriesFollowTheSetting() throws Exception {
        ChannelCategoryLoader loader = new ChannelCategoryLoader(fixture.context, fixture.portal.executors,
                fixture.portal.repository, fixture.settings);
        assertFalse(loader.loadPage(0, 50).stream().anyMatch(c -> c.name.equals("Adult")));
        fixture.settings.putBoolean(SettingKeys.ShowAdult, true);
        // The loader reads ShowAdult on each loadPage, so the same loader returns Adult once the
        // setting changes.
        assertTrue(loader.loadPage(0, 50).stream().anyMatch(c -> c.name.equals("Adult")));
    }

    /** With adult content off, an adult category's channels are not in All, nor found by number or search. */
    @Test
    public void adultChannelsLeftOut() throws Exception {
        ChannelListLoader all = new ChannelListLoader(fixture.portal.appContext, fixture.portal.executors,
                fixture.portal.repository, fixture.settings);
        all.setCategory(TvCategory.createAllCategory(fixture.context));
        assertFalse(all.loadItems(0, 50).stream().anyMatch(c -> c.name.equals("Night Lounge")));
        assertFalse(new ChannelSearchLoader(fixture.context, fixture.portal.executors, fixture.portal.repository)
                .loadPage(0, 50).stream().anyMatch(c -> c.name.equals("Night Lounge")));
        IptvInputNumberViewModel input = new IptvInputNumberViewModel(fixture.portal.repository,
                fixture.portal.executors, fixture.settings);
        input.setCategory(TvCategory.createAllCategory(fixture.context));
        input.appendDigit(1);
        input.appendDigit(6);
        // Number 16 is reported as not found while ShowAdult is off.
        fixture.settle(() -> Boolean.TRUE.equals(input.getNotFound().getValue()));

        fixture.settings.putBoolean(SettingKeys.ShowAdult, true);
        // With the setting on, the same All loader includes Night Lounge.
        assertTrue(all.loadItems(0, 50).stream().anyMatch(c -> c.name.equals("Night Lounge")));
    }

    /** With adult content off, an adult channel played last and a favourite is not opened nor in Favourites. */
    @Test
    public void adultLastChannelAndFavouriteLeftOut() throws Exception {
        TvChannel night = channel("Night Lounge"), court = channel("Court Side");
        // Both channels are saved as favourites and Night Lounge as the last played, before a new
        // view model loads.
        night.isFav = court.isFav = true;
        fixture.portal.repository.saveTvChannel(court);
        fixture.portal.repository.saveTvChannel(night);
        fixture.portal.repository.saveTvChannelPlaying(night, true);
        viewModel = fixture.liveViewModel();
        viewModel.loadData();
        fixture.settle(() -> viewModel.getChannels().getValue() != null);
        // The adult last channel is not restored, so there is no current channel.
        assertNull(viewModel.getCurrentChannel().getValue());
        viewModel.selectCategory(TvCategory.createFavCategory(fixture.context));
        fixture.settle(() -> channelNames().contains("Court Side"));
        // Favourites lists only Court Side; Night Lounge is left out.
        assertEquals(List.of("Court Side"), channelNames());
    }

    /** Digits typed on the keypad choose the channel of that number. */
    @Test
    public void numberInputChoosesChannel() throws Exception {
        IptvInputNumberViewModel input = new IptvInputNumberViewModel(fixture.portal.repository,
                fixture.portal.executors, fixture.settings);
        input.setCategory(TvCategory.createAllCategory(fixture.context));
        input.appendDigit(1);
        fixture.settle(() -> input.getChannel().getValue() != null);
        input.appendDigit(2);
        // Checking for "12" and number 12 keeps the earlier lookup made after digit 1 from ending
        // the wait.
        fixture.settle(() -> input.getChannel().getValue() != null && "12".equals(input.getNumberInput().getValue())
                && input.getChannel().getValue().number == 12);
        assertEquals("History Lane", input.getChannel().getValue().name);
        // The channel found by number is played through the main view model.
        viewModel.playChannel(input.getChannel().getValue());
        fixture.settle(() -> viewModel.getPlayUrl().getValue() != null);
        assertEquals("History Lane", viewModel.getCurrentChannel().getValue().name);

        // A further digit leads to a number with no channel, and notFound turns true.
        input.appendDigit(9);
        fixture.settle(() -> Boolean.TRUE.equals(input.getNotFound().getValue()));
    }

    /** The live screen opened on a channel (home, global search) plays it, not the last one played. */
    @Test
    public void handedInChannelPlays() throws Exception {
        // Court Side is saved as last played, so the test shows that the intent's channel is
        // played instead.
        fixture.portal.repository.saveTvChannelPlaying(channel("Court Side"), true);
        StalkerIptvViewModel model = fixture.liveViewModel();
        IptvActivity screen = fixture.liveScreen(new Intent().putExtra("EXTRA_SERIALIZABLE", channel("Loop News 24")), model);
        // initData is called through reflection to run the screen's start-up loading.
        LiveFixture.call(screen, BaseActivity.class, "initData");
        fixture.settle(() -> model.getPlayUrl().getValue() != null && model.getChannels().getValue() != null);
        assertEquals("Loop News 24", model.getCurrentChannel().getValue().name);
    }

    /** The live screen's banner is the programme progress fragment (its view cannot be built here). */
    @Test
    public void liveScreenHasTheInfoBanner() throws Exception {
        IptvActivity screen = fixture.liveScreen(new Intent(), viewModel);
        // Only the type of the fragment is checked; it is not attached.
        assertTrue(LiveFixture.call(screen, IptvActivity.class, "createMainFragment") instanceof ProgramProgressFragment);
    }

    /** The live screen puts its player below the info banner and, when stopped, takes away only the player. */
    @Test
    public void bannerStaysOverThePlayer() throws Exception {
        IptvActivity screen = fixture.liveScreen(new Intent(), viewModel);
        FrameLayout container = new FrameLayout(fixture.context);
        View banner = new View(fixture.context);
        container.addView(banner);
        // Every data binding hook is a no-op, and container is given to the binding so the view
        // the screen adds lands in it next to the banner.
        LiveFixture.field(IptvActivity.class, "binding").set(screen, new IptvLoadingBinding(null, container, 0, null, container, null) {
            public void setViewModel(IptvViewModel viewModel) { }
            protected void executeBindings() { }
            public void invalidateAll() { }
            public boolean hasPendingBindings() { return false; }
            public boolean setVariable(int id, Object value) { return false; }
            protected boolean onFieldChange(int id, Object object, int fieldId) { return false; }
        });
        // The fragment's view is the banner already in the container, so the screen places the
        // player relative to it.
        LiveFixture.field(IptvActivity.class, "mainFragment").set(screen, new EmptyFragment() {
            public View getView() { return banner; }
        });
        LiveFixture.field(IptvActivity.class, "timeShiftHelper").set(screen, new TimeShiftPlaybackHelper(fixture.context));
        // A proxy that answers every BroadcastCallbacks call with null.
        LiveFixture.field(IptvActivity.class, "broadcastCallbacks").set(screen, Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{BroadcastCallbacks.class}, (proxy, method, a) -> null));
        // what onCreate does before the screen's views: saved state restored, fragment host attached
        ((SavedStateRegistryController) LiveFixture.field(ComponentActivity.class, "mSavedStateRegistryController")
                .get(screen)).performRestore(null);
        ((FragmentController) LiveFixture.field(FragmentActivity.class, "mFragments").get(screen)).attachHost(null);
        // onStart adds the player view at index 0, below the banner at index 1.
        LiveFixture.call(screen, IptvActivity.class, "onStart");
        assertEquals(2, container.getChildCount());
        assertEquals(banner, container.getChildAt(1));
        // onStop removes only the player, leaving the banner as the only child.
        LiveFixture.call(screen, IptvActivity.class, "onStop");
        assertEquals(1, container.getChildCount());
        assertEquals(banner, container.getChildAt(0));
    }

    /** The live screen's keys go to the live TV controller: Guide and Menu open theirs, Red stays. */
    @Test
    public void liveScreenKeys() throws Exception {
        IptvActivity screen = fixture.liveScreen(new Intent(), viewModel);
        LiveFixture.call(screen, BaseActivity.class, "initData");
        // Guide is consumed, and its router call is showEpg, the last one recorded.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_GUIDE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_GUIDE)));
        assertEquals("showEpg", fixture.routerCalls.get(fixture.routerCalls.size() - 1));
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertTrue(fixture.routerCalls.contains("showMenu"));
        // Red is consumed, but no switchToLiveTv call is made.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_PROG_RED, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_RED)));
        assertFalse(fixture.routerCalls.contains("switchToLiveTv"));
    }

    /** A channel's stored ratio is applied again once the player is ready after a zap. */
    @Test
    public void ratioAfterAZap() throws Exception {
        TvChannel court = channel("Court Side");
        play(court);
        // The ratio is stored on Court Side; the zap away and back that follows is the case under
        // test.
        viewModel.setAspectRatio(AspectRatio.Ratio4_3);
        fixture.settle(() -> AspectRatio.Ratio4_3.name().equals(channel0("Court Side").aspectRatio));
        viewModel.nextChannel();
        fixture.settle(() -> !"Court Side".equals(viewModel.getCurrentChannel().getValue().name));
        viewModel.previousChannel();
        fixture.settle(() -> "Court Side".equals(viewModel.getCurrentChannel().getValue().name));

        List<Object> sizes = new ArrayList<>();
        // A proxy Player records each setSurfaceViewSize argument. Methods returning int answer 0,
        // because null would throw when unboxed, and all others answer null.
        Player player = (Player) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Player.class},
                (proxy, method, a) -> {
                    if (method.getName().equals("setSurfaceViewSize")) sizes.add(a[0]);
                    return method.getReturnType() == int.class ? (Object) 0 : null;
                });
        IptvActivity screen = fixture.liveScreen(new Intent(), viewModel);
        LiveFixture.field(IptvActivity.class, "player").set(screen, player);
        // A READY playback-state event is delivered through reflection, as the player would send
        // it.
        LiveFixture.call(screen, IptvActivity.class, "onPlayerEvent", player,
                new PlayerEvent(PlayerEventType.EVENT_PLAYBACK_STATE_CHANGED, PlayerEvent.STATE_READY));
        // Exactly one resize, carrying Ratio4_3's value.
        assertEquals(List.of(AspectRatio.Ratio4_3.getValue()), sizes);
    }

    /** A category hidden in the editor leaves the open screen's list. */
    @Test
    public void categoryHiddenWhileOpen() throws Exception {
        IptvActivity screen = fixture.liveScreen(new Intent(), viewModel);
        EventBus bus = new EventBus();
        // The screen is registered on the bus the editor posts to, so the save's event reaches it.
        bus.register(screen);
        IptvEditCategoryViewModel editor = new IptvEditCategoryViewModel(fixture.portal.repository,
                fixture.portal.executors, fixture.router, bus);
        editor.loadItems();
        fixture.settle(() -> editor.getItems().getValue() != null);
        // Index 0 is the first category the editor lists; the checks below show it is News.
        editor.toggleSelect(0);
        editor.saveChanges();
        fixture.settle(() -> viewModel.getCategories().getValue().getItems().stream().noneMatch(c -> c.name.equals("News")));
        // With News gone, Sports moves up to index 3, right after the three built-in categories.
        assertEquals("Sports", viewModel.getCategories().getValue().getItems().get(3).name);
        // All's channels are loaded again without the hidden category's
        fixture.settle(() -> !channelNames().contains("Loop News 24"));
    }

    /** The channel menu turns the screensaver on. */
    @Test
    public void screensaverOption() throws Exception {
        assertTrue(viewModel.getMenuItems().contains(ChannelMenuItem.Screensaver));
        viewModel.onMenuItemSelected(ChannelMenuItem.Screensaver);
        // Two options are offered; applying TRUE turns the screensaver on and marks the first
        // option as selected.
        assertEquals(2, viewModel.getOptions().getValue().size());
        viewModel.applyOption(Boolean.TRUE);
        assertTrue(viewModel.getScreensaverEnabled().getValue());
        assertTrue(viewModel.getOptions().getValue().get(0).isSelected());
    }
}
