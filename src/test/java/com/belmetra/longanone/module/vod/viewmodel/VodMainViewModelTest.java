package com.belmetra.longanone.module.vod.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belmetra.lib.commons.cherry.api.XtreamPortalFixture;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.longanone.login.LoginUpdateChecker;
import com.belmetra.longanone.settings.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Job 1: the VOD main screen's categories and rows for a logged-in Xtream account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VodMainViewModelTest {
    private final XtreamPortalFixture portal = new XtreamPortalFixture();
    private VodMainViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        portal.login("tester", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        AppSettings settings = new AppSettings(app);
        // The router is only used by the clicks, which these cases do not make.
        viewModel = new VodMainViewModel(app, portal.appContext, portal.executors, portal.repository, null,
                settings, new LoginUpdateChecker(portal.appContext, settings));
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
        for (int i = 0; i < 150; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            List<Vod> list = viewModel.getVodList().getValue();
            if (!Boolean.TRUE.equals(viewModel.getShowLoading().getValue()) && list != null && !list.isEmpty()) {
                break;
            }
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> names(List<Vod> vods) {
        return vods.stream().map(v -> v.name).collect(Collectors.toList());
    }

    @Test
    public void movieCategoriesWithTheRequestedCategorysRowAndTheFirstOtherwise() throws Exception {
        viewModel.load(VodType.Movie, 11);
        settle();
        List<VodCategory> categories = viewModel.getCategories().getValue();
        assertTrue(categories.size() > 1);
        assertTrue(categories.stream().allMatch(c -> c.vodType == VodType.Movie));
        VodCategory selected = viewModel.getSelectedCategory().getValue();
        assertEquals(11, selected.id);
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
        assertEquals(series.get(0).id, viewModel.getSelectedCategory().getValue().id);
        assertFalse(viewModel.getVodList().getValue().isEmpty());
        assertTrue(viewModel.getVodList().getValue().stream().allMatch(v -> v.vodType == VodType.Series));
        assertEquals("Series", viewModel.getTitle().getValue());
    }
}
