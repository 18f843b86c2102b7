/*
 * Tests home in two ways. The first two tests drive MainContentViewModel from HomeFixture
 * directly, collecting CategoryVods through the fixture's EventBus, and bind a HomeRowManager to a
 * bare RowsSupportFragment. The rest run under StartTest.LicenceHostApp, log the app's own
 * repository in to the portal, host MainFragment in GuidedStepActivity and take the activity's
 * view model. They then find rows by header name and drive selection, clicks and lifecycle.
 * Settings that loading must see are written before appLogin and openHome.
 */
package com.belmetra.longanone.module.main.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Row;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.constants.SpecialIdentity;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.longanone.App;
import com.belmetra.longanone.AppComponent;
import com.belmetra.longanone.StartTest;
import com.belmetra.longanone.model.UpdateMode;
import com.belmetra.longanone.module.main.settings.GuidedStepActivity;
import com.belmetra.longanone.module.main.view.MainFragment;
import com.belmetra.longanone.module.main.widget.ImageCardView;
import com.belmetra.longanone.router.RouterDelegate;
import com.belmetra.longanone.router.RouterFactoryImpl;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.ui.rows.HomeRowManager;
import com.belmetra.longanone.vod.category.CategoryVods;
import com.belmetra.longanone.vod.model.VodMovie;
import com.belmetra.longanone.xtream_pure.R;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * The home screen's data and rows for an account logged in to the stand-in portal, through the
 * real MainContentViewModel and HomeRowManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeTest {
    private HomeFixture fixture;
    private MainContentViewModel viewModel;
    /**
     * Filled by the subscriber on whichever thread posts, so the list is synchronized.
     */
    private final List<CategoryVods> loaded = Collections.synchronizedList(new ArrayList<>());

    /**
     * With EventBus's default thread mode, this runs on the thread that posts.
     */
    @Subscribe
    public void onCategoryVods(CategoryVods vods) {
        loaded.add(vods);
    }

    @Before
    public void setUp() throws Exception {
        fixture = new HomeFixture();
        // Registered before the view model exists, so no CategoryVods posted during load is
        // missed.
        fixture.eventBus.register(this);
        viewModel = fixture.homeViewModel();
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    private static List<String> names(List<VodCategory> categories) {
        return categories.stream().map(c -> c.name).collect(Collectors.toList());
    }

    @Test
    public void loadFillsHomeDataAndDownloadsEachCategory() throws Exception {
        viewModel.load();
        fixture.settle(() -> viewModel.getSeriesCategories().getValue() != null);

        assertEquals("stand-in", viewModel.getAccountName().getValue());
        assertEquals(List.of("Action", "Comedy", "Documentary Films"),
                names(viewModel.getMovieCategories().getValue()));
        assertEquals(List.of("Drama Series", "Sci-Fi Series"),
                names(viewModel.getSeriesCategories().getValue()));
        List<TvChannel> channels = viewModel.getRecommendedChannels().getValue();
        assertNotNull(channels);
        // The recommended channel count is capped by the MainRowMaxCount setting.
        assertTrue(channels.size() <= fixture.settings.getInt(SettingKeys.MainRowMaxCount));

        // Five categories in AUTO mode resolve to ALL: every category is downloaded and posted.
        fixture.settle(() -> loaded.size() >= 5);
        CategoryVods comedy = loaded.stream()
                .filter(c -> c.getCategory().name.equals("Comedy")).findFirst().get();
        assertEquals(5, comedy.getVods().size());

        viewModel.openCategory(comedy.getCategory().id);
        assertEquals("openVodCategory", fixture.routerCalls.get(fixture.routerCalls.size() - 1));
        int calls = fixture.routerCalls.size();
        // An unknown id makes no router call, which the unchanged call count proves.
        viewModel.openCategory(-99);
        assertEquals(calls, fixture.routerCalls.size());
    }

    @Test
    public void rowManagerBuildsTheHomeRowsInOrder() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.leanback.R.style.Theme_Leanback);
        // Added without a container: the rows are built and read, not drawn (section rows need
        // the browse fragment's presenter wrapper to be drawn).
        RowsSupportFragment rows = new RowsSupportFragment();
        activity.getSupportFragmentManager().beginTransaction().add(rows, "rows").commitNow();

        HomeRowManager manager = new HomeRowManager(activity, fixture.settings);
        manager.bind(rows, viewModel);
        viewModel.load();
        fixture.settle(() -> viewModel.getSeriesCategories().getValue() != null);
        // A second wait is needed because the rows are built on a later task than the one that
        // delivers the series data.
        fixture.settle(() -> manager.getSeriesGroupRowCount() > 0);

        ObjectAdapter adapter = rows.getAdapter();
        assertTrue(adapter instanceof ArrayObjectAdapter);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.size(); i++) {
            Object row = adapter.get(i);
            // Only ListRows that have a header item add a title; all other rows are skipped.
            if (row instanceof ListRow && ((ListRow) row).getHeaderItem() != null) {
                titles.add(((ListRow) row).getHeaderItem().getName());
            }
        }
        assertEquals(activity.getString(R.string.title_iptv), titles.get(0));
        assertTrue(titles.toString(), titles.contains(activity.getString(R.string.title_settings)));
        assertTrue(titles.toString(), titles.contains("Comedy"));
        assertTrue(titles.toString(), titles.contains("Drama Series"));
        // Fails only when the vod group is collapsed and also has no rows.
        assertFalse(manager.isVodCollapsed() && manager.getVodGroupRowCount() == 0);
    }

    private MainFragment home;
    private ActivityController<GuidedStepActivity> screen;
    private MainContentViewModel homeModel;

    /** The app's repository (App's component) with the stand-in's tester account logged in. */
    private IRepository appLogin() throws Exception {
        // The casts need the application to be App, which is why every test that calls appLogin
        // runs under StartTest.LicenceHostApp.
        IRepository repository = ((AppComponent) ((App) fixture.context).generatedComponent()).getRepository();
        Account account = new Account();
        account.protocol = Protocol.Xtream;
        account.nickname = "home";
        account.serverUrl = fixture.portal.server.baseUrl();
        account.username = "tester";
        account.password = "secret1";
        account.isConnected = true;
        // create returns the new account's id, which is stored on the account passed to the login
        // handler.
        account.id = repository.create(account);
        // The login result goes to a fresh MutableLiveData that nothing observes.
        repository.createLoginHandler(account, new MutableLiveData<>()).login();
        return repository;
    }

    /**
     * Home as the app shows it: MainFragment, injected, with the view model of its Hilt activity's
     * factory; runs until the movie rows are built, their cards still loading.
     */
    private void openHome(Intent intent) throws Exception {
        // putExtra also changes the caller's intent, which matters when a captured intent is
        // passed in.
        screen = Robolectric.buildActivity(GuidedStepActivity.class, intent.putExtra("id", R.drawable.ic_about)).setup();
        home = new MainFragment();
        // commitNow adds the fragment synchronously, so its view and adapter exist when the next
        // line runs.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The provider is asked of the activity, so it returns the activity-scoped instance that
        // the fragment uses.
        homeModel = new ViewModelProvider(screen.get()).get(MainContentViewModel.class);
        runTasksUntil(() -> position("Comedy") >= 0);
    }

    /** One main-thread task at a time: the category downloads follow closely. */
    private static void runTasksUntil(BooleanSupplier done) throws Exception {
        // A 15 second wall-clock deadline, independent of the looper clock.
        long end = System.currentTimeMillis() + 15_000L;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // runOneTask runs the next queued task and advances the clock to it if it is delayed.
            // Checking done after every task lets a test stop right after a given post, before the
            // following downloads run.
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(1);
        }
    }

    private int position(String header) {
        ObjectAdapter rows = home.getAdapter();
        for (int i = 0; i < rows.size(); i++) {
            // Returns the index of the first row whose header name matches, or -1 when there is
            // none.
            if (header.equals(((Row) rows.get(i)).getHeaderItem().getName())) return i;
        }
        return -1;
    }

    private ListRow row(String header) {
        return (ListRow) home.getAdapter().get(position(header));
    }

    private void click(ListRow row, int card) {
        // The view holders are passed as null, so the listener is reached with only the item and
        // the row.
        home.getOnItemViewClickedListener().onItemClicked(null, row.getAdapter().get(card), null, row);
    }

    @Test
    @Config(application = StartTest.LicenceHostApp.class)
    public void homeDrawsTheMovieSectionHeader() throws Exception {
        appLogin();
        openHome(new Intent());
        String movies = fixture.context.getString(R.string.title_movies);
        int section = position(movies);
        home.setSelectedPosition(section, false);
        // Idling lays out the grid after selection; the header view holder exists only once it is
        // laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder header = home.getVerticalGridView().findViewHolderForAdapterPosition(section);
        assertEquals(movies, ((TextView) header.itemView.findViewById(androidx.leanback.R.id.row_header)).getText());
    }

    @Test
    @Config(application = StartTest.LicenceHostApp.class)
    public void categoryResultsReachTheRowsWhileHomeIsStopped() throws Exception {
        appLogin();
        openHome(new Intent());
        // Home is stopped before the downloads finish, so all five results arrive while the screen
        // is not started.
        screen.pause().stop();
        fixture.settle(() -> homeModel.categoryVods.size() >= 5);
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After restart the Comedy row holds all five films that arrived while home was stopped.
        assertEquals(5, row("Comedy").getAdapter().size());
    }

    @Test
    @Config(application = StartTest.LicenceHostApp.class)
    public void selectingACategoryRowDownloadsItFirst() throws Exception {
        // Focus mode is written before login and opening, so the view model reads it when it
        // loads.
        fixture.settings.putInt(SettingKeys.VodDataUpdateMode, UpdateMode.MODE_UPDATE_FOCUS.getValue());
        appLogin();
        openHome(new Intent());
        // Selection happens only once the view model has focus mode active and its downloader
        // exists.
        fixture.settle(() -> homeModel.updateMode == UpdateMode.MODE_UPDATE_FOCUS && homeModel.vodDownloader != null);
        home.setSelectedPosition(position("Comedy"), false);
        // its card is selected: the category goes to the head of the download queue
        fixture.settle(() -> homeModel.loadedMovieCategoryIds.contains(row("Comedy").getId()));
    }

    @Test
    @Config(application = StartTest.LicenceHostApp.class)
    public void moreCardOpensItsCategory() throws Exception {
        // A row cap of 2 is set before opening home.
        fixture.settings.putInt(SettingKeys.MainRowMaxCount, 2);
        appLogin();
        openHome(new Intent());
        // five films over the row's two: a More card after them
        fixture.settle(() -> ((VodMovie) row("Comedy").getAdapter().get(5)).getVod().id == SpecialIdentity.More.getId());
        // Card 5 is the sixth card, the More card that follows the five films.
        click(row("Comedy"), 5);
        Intent opened = shadowOf((Application) fixture.context).getNextStartedActivity();
        // The opened activity carries the category in EXTRA_SERIALIZABLE.
        assertEquals("Comedy", ((VodCategory) opened.getSerializableExtra("EXTRA_SERIALIZABLE")).name);
    }

    @Test
    @Config(application = StartTest.LicenceHostApp.class)
    public void loadingCardsOpenNothing() throws Exception {
        appLogin();
        openHome(new Intent());
        // The card is clicked right after openHome, while it is still loading, and no activity may
        // start.
        click(row("Comedy"), 0);
        assertNull(shadowOf((Application) fixture.context).getNextStartedActivity());
    }

    @Test
    @Config(application = StartTest.LicenceHostApp.class)
    public void adultRowsShowWhenHomeStartsAfterAdultContentIsTurnedOn() throws Exception {
        IRepository repository = appLogin();
        List<VodCategory> categories = repository.getVodCategoryList(VodType.Movie, false, true);
        // The third movie category is marked adult and saved before home opens, so its row starts
        // hidden.
        categories.get(2).isAdult = true;
        repository.forceSaveVodCategory(categories);
        openHome(new Intent());
        assertEquals(-1, position(categories.get(2).name));
        // its films arrive while the row is hidden
        fixture.settle(() -> homeModel.categoryVods.containsKey(categories.get(2).id));

        screen.pause().stop();
        // The setting changes while home is stopped; on restart the row appears below Comedy.
        fixture.settings.putBoolean(SettingKeys.ShowAdult, true);
        screen.restart().resume();
        assertTrue(position(categories.get(2).name) > position("Comedy"));
        // Waits until the row's first card holds a vod with a positive id.
        fixture.settle(() -> ((VodMovie) row(categories.get(2).name).getAdapter().get(0)).getVod().id > 0);
    }

    /** A film card focused as leanback hands it to the card's listener: its title is selected. */
    @Test
    @Config(application = StartTest.LicenceHostApp.class)
    public void focusingAFilmCardSelectsItsTitle() throws Exception {
        appLogin();
        openHome(new Intent());
        fixture.settle(() -> ((VodMovie) row("Comedy").getAdapter().get(0)).getVod().id > 0);
        home.setSelectedPosition(position("Comedy"), false);
        shadowOf(Looper.getMainLooper()).idle();
        ItemBridgeAdapter.ViewHolder card = (ItemBridgeAdapter.ViewHolder) ((ListRowPresenter.ViewHolder)
                home.getRowViewHolder(position("Comedy"))).getGridView().findViewHolderForAdapterPosition(0);
        ImageCardView view = (ImageCardView) card.getViewHolder().view;
        view.requestFocus();
        assertTrue(view.getTitleView().isSelected());
    }

    /** Closing home clears its view model, which stops the category downloads still queued. */
    @Test
    @Config(application = StartTest.LicenceHostApp.class)
    public void closingHomeStopsTheQueuedDownloads() throws Exception {
        // A pool size of 1 means one download per type at a time, which leaves the others queued.
        fixture.settings.putInt(SettingKeys.VodDataUpdatePoolSize, 1);
        appLogin();
        openHome(new Intent());
        // closed on the first category posted: one download a type at a time, others queued
        runTasksUntil(() -> !homeModel.categoryVods.isEmpty());
        screen.pause().stop().destroy();
        // 50 rounds of 200 ms give 10 s of looper time, plus 2 s of real sleep, for anything still
        // queued to run if it was not stopped.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(40);
        }
        // Fewer than all five categories posted shows that the queued downloads stopped when home
        // was destroyed.
        assertTrue(homeModel.categoryVods.size() < 5);
    }

    @Test
    @Config(application = StartTest.LicenceHostApp.class)
    public void sidebarSettingsSelectsTheSettingsRow() throws Exception {
        // showSettings starts an activity; its captured intent is reused to open home, which must
        // then select the settings row.
        new RouterDelegate(fixture.context, fixture.settings, new RouterFactoryImpl(fixture.context, fixture.settings),
                fixture.eventBus).showSettings();
        Intent settings = shadowOf((Application) fixture.context).getNextStartedActivity();
        appLogin();
        openHome(settings);
        assertEquals(position(fixture.context.getString(R.string.title_settings)), home.getSelectedPosition());
    }
}
