/*
 * Tests the VOD main view model directly against an Xtream portal fixture, and the VodMainActivity
 * through a subclass whose binding is built from plain views. The view-model cases build the model
 * from the fixture's context, executors and repository, with a null router. Each case calls load
 * and then settle, which sleeps and idles the main looper until loading has stopped and a row is
 * present. The screen cases use the application's injected repository with an account pointed at
 * the fixture's server, and awaitCards polls the card list's adapter instead. tearDown closes the
 * fixture after every case.
 */
package com.belmetra.longanone.module.vod.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.XtreamPortalFixture;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.ui.recyclerview.BaseListAdapter;
import com.belmetra.lib.ui.recyclerview.UIRecyclerView;
import com.belmetra.longanone.App;
import com.belmetra.longanone.AppComponent;
import com.belmetra.longanone.StartTest;
import com.belmetra.longanone.binding.VodMainBinding;
import com.belmetra.longanone.login.LoginUpdateChecker;
import com.belmetra.longanone.module.vod.view.VodMainActivity;
import com.belmetra.longanone.module.vod.view.VodSearchActivity;
import com.belmetra.longanone.settings.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The VOD main screen's categories and rows for a logged-in Xtream account; the screen
 * itself (PlainVodMain) over the app's own repository, view model factory and router.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VodMainViewModelTest {
    /**
     * JUnit makes a new instance for each test, so every case gets its own fixture, which tearDown
     * closes.
     */
    private final XtreamPortalFixture portal = new XtreamPortalFixture();
    private VodMainViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        // The fixture is logged in before its repository is handed to anything.
        portal.login("tester", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        AppSettings settings = new AppSettings(app);
        // The router is only used by the clicks, which these cases do not make.
        viewModel = new VodMainViewModel(app, portal.appContext, portal.executors, portal.repository, null,
                settings, new LoginUpdateChecker(portal.appContext, settings));
        // Empty observers keep these LiveData active for the whole test, so their values can be
        // read with getValue; they are never removed.
        viewModel.getVodList().observeForever(list -> { });
        viewModel.getShowLoading().observeForever(loading -> { });
        viewModel.getCaption().observeForever(caption -> { });
        viewModel.getShowContent().observeForever(shown -> { });
    }

    @After
    public void tearDown() {
        portal.close();
    }

    /** Lets the executors finish until the row of the selected category has arrived. */
    private void settle() throws Exception {
        // This makes at most 150 rounds of 20 ms, about 3 s, and stops early once loading is off
        // and the list is non-empty. A timeout is not reported here; the assertions that follow
        // fail instead.
        for (int i = 0; i < 150; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            List<Vod> list = viewModel.getVodList().getValue();
            // Boolean.TRUE.equals treats a null loading value as not loading.
            if (!Boolean.TRUE.equals(viewModel.getShowLoading().getValue()) && list != null && !list.isEmpty()) {
                break;
            }
        }
        // One more pause and idle lets anything posted after the row reaches the main thread, such
        // as the caption or the content flag.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Order is kept, so the list equality checks below also check the order of the row.
     */
    private static List<String> names(List<Vod> vods) {
        return vods.stream().map(v -> v.name).collect(Collectors.toList());
    }

    @Test
    public void movieCategoriesWithTheRequestedCategorysRowAndTheFirstOtherwise() throws Exception {
        // The movie categories are loaded, asking for the category with id 11.
        viewModel.load(VodType.Movie, 11);
        settle();
        List<VodCategory> categories = viewModel.getCategories().getValue();
        assertTrue(categories.size() > 1);
        assertTrue(categories.stream().allMatch(c -> c.vodType == VodType.Movie));
        VodCategory selected = viewModel.selectedCategory.getValue();
        assertEquals(11, selected.id);
        // The caption takes the selected category's name.
        assertEquals(selected.name, viewModel.getCaption().getValue());
        assertEquals(List.of("Parking Kings", "Office Goats", "The Wrong Wedding", "Uncle Radar",
                "Second Chances Inc."), names(viewModel.getVodList().getValue()));
        assertTrue(viewModel.getShowContent().getValue());
        // The category was stale, so it was downloaded and stamped before its row loaded.
        assertTrue(selected.lastUpdate > 0);

        // An unknown id falls back to the first series category.
        viewModel.load(VodType.Series, -1);
        settle();
        List<VodCategory> series = viewModel.getCategories().getValue();
        // Because -1 matches no category, the selection becomes element 0 of the series
        // categories.
        assertEquals(series.get(0).id, viewModel.selectedCategory.getValue().id);
        assertFalse(viewModel.getVodList().getValue().isEmpty());
        assertTrue(viewModel.getVodList().getValue().stream().allMatch(v -> v.vodType == VodType.Series));
        assertEquals("Series", viewModel.getTitle().getValue());
    }

    /** The VOD main screen over plain views of the kinds its binding holds (its layout is hidden). */
    public static class PlainVodMain extends VodMainActivity {
        /**
         * These fields are set in createBinding so the tests can reach both lists.
         */
        UIRecyclerView categories;
        UIRecyclerView vods;

        @Override
        protected VodMainBinding createBinding() {
            categories = new UIRecyclerView(this, null);
            vods = new UIRecyclerView(this, null);
            LinearLayout root = new LinearLayout(this);
            // Width 0, height -1 (MATCH_PARENT) and weight 1 let the weights alone decide the
            // widths.
            root.addView(categories, new LinearLayout.LayoutParams(0, -1, 1));
            root.addView(vods, new LinearLayout.LayoutParams(0, -1, 3));
            // The arguments follow the binding constructor's order (null, root view, 0, then the
            // views), so only the two UIRecyclerView slots hold the fields the test reads.
            return new VodMainBinding(null, root, 0, new Button(this), categories, new Button(this),
                    new LinearLayout(this), new Button(this), new FrameLayout(this), new FrameLayout(this),
                    new FrameLayout(this), vods, new FrameLayout(this), new Button(this), new TextView(this),
                    new Button(this)) {
                @Override protected void executeBindings() { }
                @Override public boolean hasPendingBindings() { return false; }
                @Override public void invalidateAll() { }
                @Override protected boolean onFieldChange(int id, Object o, int f) { return false; }
                @Override public boolean setVariable(int id, Object value) { return false; }
                @Override public void setViewModel(VodMainViewModel viewModel) { }
            };
        }

        /**
         * As a static nested class, viewModel here is the activity's inherited field, not the
         * test's.
         */
        VodMainViewModel model() {
            return viewModel;
        }
    }

    /** Stores the stand-in's account in the app's own repository, logs it in and opens the movies. */
    private PlainVodMain openMovies() throws Exception {
        // The cast needs an App, which the screen tests provide through their LicenceHostApp
        // config.
        IRepository repository = ((AppComponent) ((App) RuntimeEnvironment.getApplication()).generatedComponent())
                .getRepository();
        Account account = new Account();
        account.protocol = Protocol.Xtream;
        account.serverUrl = portal.server.baseUrl();
        account.username = "tester";
        account.password = "secret1";
        // The id returned by create is stored on the account before the login handler is built
        // from it.
        account.id = repository.create(account);
        // The login handler gets a fresh MutableLiveData that nothing observes.
        repository.createLoginHandler(account, new MutableLiveData<>()).login();
        // "Movie" under EXTRA_STRING picks the movie type; setup takes the activity through
        // create, start and resume.
        PlainVodMain screen = Robolectric.buildActivity(PlainVodMain.class,
                new Intent().putExtra("EXTRA_STRING", "Movie")).setup().get();
        // Category 10 is the one the screen starts on.
        awaitCards(screen, 10);
        return screen;
    }

    /** Runs the looper until the cards are the given category's. */
    private static void awaitCards(PlainVodMain screen, long category) throws Exception {
        // The loop stops once the adapter has items and its first card belongs to the category, or
        // after 150 rounds of 20 ms. It never fails on its own.
        for (int i = 0; i < 150 && (screen.vods.getAdapter().getItemCount() == 0
                || ((Vod) ((BaseListAdapter<?>) screen.vods.getAdapter()).getItem(0)).categoryId != category); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(UIRecyclerView list) {
        // The cast is unchecked, so a wrong T only fails where an item is used.
        return ((BaseListAdapter<T>) list.getAdapter()).getItems();
    }

    @Test
    @Config(application = StartTest.LicenceHostApp.class)
    public void mainScreenListsCategoriesAndTheSelectedOnesCards() throws Exception {
        PlainVodMain screen = openMovies();
        List<VodCategory> categories = items(screen.categories);
        assertEquals(List.of("Action", "Comedy", "Documentary Films"),
                categories.stream().map(c -> c.name).collect(Collectors.toList()));
        // The screen's card adapter holds the same names, in the same order, as the view model's
        // list.
        assertEquals(names(screen.model().getVodList().getValue()), names(items(screen.vods)));

        // A chosen category row shows its cards; a focused card is the current one, a click opens it.
        screen.categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        awaitCards(screen, 11);
        assertEquals(List.of("Parking Kings", "Office Goats", "The Wrong Wedding", "Uncle Radar",
                "Second Chances Inc."), names(items(screen.vods)));
        screen.vods.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        assertTrue(screen.model().getShowButton().getValue());
        screen.vods.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The card click starts an activity whose intent carries the clicked Vod under
        // EXTRA_SERIALIZABLE.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("Office Goats", ((Vod) detail.getSerializableExtra("EXTRA_SERIALIZABLE")).name);
    }

    @Test
    @Config(application = StartTest.LicenceHostApp.class)
    public void searchFromTheMainScreenOpensVodSearchWithTypeAndCategory() throws Exception {
        PlainVodMain screen = openMovies();
        // onSearchClick starts VodSearchActivity with the type name as a string extra and the
        // selected category as a serializable extra.
        screen.model().onSearchClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(VodSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Movie", search.getStringExtra("EXTRA_STRING"));
        assertEquals(screen.model().selectedCategory.getValue().id,
                ((VodCategory) search.getSerializableExtra("EXTRA_SERIALIZABLE")).id);
    }
}
