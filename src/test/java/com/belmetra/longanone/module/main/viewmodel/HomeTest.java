package com.belmetra.longanone.module.main.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.ui.rows.HomeRowManager;
import com.belmetra.longanone.vod.category.CategoryVods;
import com.belmetra.longanone.xtream_pure.R;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
    private final List<CategoryVods> loaded = Collections.synchronizedList(new ArrayList<>());

    @Subscribe
    public void onCategoryVods(CategoryVods vods) {
        loaded.add(vods);
    }

    @Before
    public void setUp() throws Exception {
        fixture = new HomeFixture();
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
        assertTrue(channels.size() <= fixture.settings.getInt(SettingKeys.MainRowMaxCount));

        // Five categories in AUTO mode resolve to ALL: every category is downloaded and posted.
        fixture.settle(() -> loaded.size() >= 5);
        CategoryVods comedy = loaded.stream()
                .filter(c -> c.getCategory().name.equals("Comedy")).findFirst().get();
        assertEquals(5, comedy.getVods().size());

        viewModel.openCategory(comedy.getCategory().id);
        assertEquals("openVodCategory", fixture.routerCalls.get(fixture.routerCalls.size() - 1));
        int calls = fixture.routerCalls.size();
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
        fixture.settle(() -> manager.getSeriesGroupRowCount() > 0);

        ObjectAdapter adapter = rows.getAdapter();
        assertTrue(adapter instanceof ArrayObjectAdapter);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.size(); i++) {
            Object row = adapter.get(i);
            if (row instanceof ListRow && ((ListRow) row).getHeaderItem() != null) {
                titles.add(((ListRow) row).getHeaderItem().getName());
            }
        }
        assertEquals(activity.getString(R.string.title_iptv), titles.get(0));
        assertTrue(titles.toString(), titles.contains(activity.getString(R.string.title_settings)));
        assertTrue(titles.toString(), titles.contains("Comedy"));
        assertTrue(titles.toString(), titles.contains("Drama Series"));
        assertFalse(manager.isVodCollapsed() && manager.getVodGroupRowCount() == 0);
    }
}
