/*
 * Tests VodGridViewModel together with a real VodListModel, running over the portal fixture's
 * executors and repository after a login in setUp. Each test picks a category and waits in settle
 * for both loading flags to clear while the main looper delivers posted values. It then reads the
 * grid's LiveData directly. Two tests go on to a card built from the first loaded Vod: one binds
 * it through the grid fragment's presenter and checks focus, and the other sends it through a
 * Bundle and a Parcel.
 */
package com.belmetra.longanone.module.vod.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;

import com.belmetra.lib.commons.cherry.api.XtreamPortalFixture;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.longanone.module.main.widget.ImageCardView;
import com.belmetra.longanone.module.vod.view.VodGridFragment;
import com.belmetra.longanone.router.RouterType;
import com.belmetra.longanone.settings.AppSettings;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.vod.model.VodMovie;
import com.belmetra.longanone.vodlists.VodListModel;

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
 * A category's grid, paged by VodListModel from the stand-in portal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VodGridViewModelTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own fixture, which is
     * closed in tearDown.
     */
    private final XtreamPortalFixture portal = new XtreamPortalFixture();
    private VodListModel listModel;
    private VodGridViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        portal.login("tester", "secret1");
        AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());
        listModel = new VodListModel(portal.executors, portal.repository, settings);
        viewModel = new VodGridViewModel(portal.executors, portal.repository, listModel);
        // The empty observer keeps the list LiveData active for the whole test, so getValue can be
        // read without a lifecycle owner.
        viewModel.getVodList().observeForever(list -> { });
    }

    @After
    public void tearDown() {
        portal.close();
    }

    /** Lets the list model's executor finish and the posted values arrive. */
    private void settle() throws Exception {
        // Runs at most 50 passes of 20 ms, about one second in all, and idles the main looper on
        // each pass so posted values land. A null flag counts as not loading.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (!Boolean.TRUE.equals(viewModel.getLoading().getValue())
                    && !Boolean.TRUE.equals(listModel.getLoadingMore().getValue())) {
                break;
            }
        }
        // One more wait and idle picks up values posted just after both flags went false. It also
        // covers the case where the loop ran out without them clearing.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static VodCategory category(VodType type, long id) {
        // Only the type and id are set on the category.
        VodCategory category = new VodCategory();
        category.vodType = type;
        category.id = id;
        return category;
    }

    private static List<String> names(List<Vod> vods) {
        return vods.stream().map(v -> v.name).collect(Collectors.toList());
    }

    @Test
    public void categoryPagesInAddTimeOrderAndStopsAfterTheLastPage() throws Exception {
        viewModel.setCategory(category(VodType.Movie, 11));
        settle();
        List<Vod> first = viewModel.getVodList().getValue();
        // Movie category 11 must yield exactly these five names, in this order, on its first load.
        assertEquals(List.of("Parking Kings", "Office Goats", "The Wrong Wedding", "Uncle Radar",
                "Second Chances Inc."), names(first));

        // The first page was short, so asking for more near its end loads nothing further.
        viewModel.setCurrentVod(first.get(first.size() - 1));
        viewModel.loadMoreIfNeeded();
        settle();
        // The count is still five and loadingMore is not true, so no further page was fetched or
        // left pending.
        assertEquals(5, viewModel.getVodList().getValue().size());
        assertFalse(Boolean.TRUE.equals(listModel.getLoadingMore().getValue()));
    }

    @Test
    public void seriesCategoryAndRefreshOfTheClickedVod() throws Exception {
        viewModel.setCategory(category(VodType.Series, 20));
        settle();
        List<Vod> series = viewModel.getVodList().getValue();
        assertEquals(List.of("Quiet Streets", "Harbor Lights"), names(series));

        // Refreshing the second series must leave it as the selected Vod. It is compared by id
        // rather than by reference.
        viewModel.updateVod(series.get(1));
        settle();
        assertEquals(series.get(1).id, viewModel.getSelectedVod().getValue().id);
    }

    @Test
    public void aGridCardTakesFocusUnderTheAppsTheme() throws Exception {
        viewModel.setCategory(category(VodType.Movie, 11));
        settle();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The grid's context carries the theme that the router type resolves from the app
        // settings, so the card inflates with that theme's styles.
        FrameLayout grid = new FrameLayout(new ContextThemeWrapper(screen,
                RouterType.resolve(new AppSettings(screen)).getThemeRes()));
        screen.setContentView(grid);
        // The fragment is never attached; only its grid adapter factory is used.
        ArrayObjectAdapter cards = new VodGridFragment().createGridAdapter();
        cards.add(VodMovie.fromVod(viewModel.getVodList().getValue().get(0)));
        // The adapter picks the presenter for this item. A holder is then created with the grid as
        // its parent and bound to the card.
        Presenter presenter = cards.getPresenter(cards.get(0));
        Presenter.ViewHolder card = presenter.onCreateViewHolder(grid);
        presenter.onBindViewHolder(card, cards.get(0));
        grid.addView(card.view);
        shadowOf(Looper.getMainLooper()).idle();

        // requestFocus returning true shows the card view can take focus under this theme, and the
        // selected title shows that focus reached the title view.
        assertTrue(card.view.requestFocus());
        assertTrue(((ImageCardView) card.view).getTitleView().isSelected());
        assertEquals("Parking Kings", ((ImageCardView) card.view).getTitleView().getText().toString());
    }

    @Test
    public void aGridCardPassedToAnotherScreenKeepsItsFields() throws Exception {
        viewModel.setCategory(category(VodType.Movie, 11));
        settle();
        VodMovie card = VodMovie.fromVod(viewModel.getVodList().getValue().get(0));
        Bundle extras = new Bundle();
        extras.putSerializable("card", card);
        // The Bundle is written to a Parcel and read back from position zero, as happens when
        // extras go to another screen.
        Parcel parcel = Parcel.obtain();
        extras.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // readBundle is given the test class's loader, so the VodMovie class can be found when the
        // serialized card is read back.
        VodMovie passed = (VodMovie) parcel.readBundle(getClass().getClassLoader()).getSerializable("card");

        // The id, title and image URL must all survive the round trip.
        assertEquals(card.getId(), passed.getId());
        assertEquals("Parking Kings", passed.getTitle());
        assertEquals(card.getCardImageUrl(), passed.getCardImageUrl());
    }
}
