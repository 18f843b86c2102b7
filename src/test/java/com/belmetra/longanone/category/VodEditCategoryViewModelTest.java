/*
 * Checks that VodEditCategoryViewModel loads the series categories of a logged-in portal and saves
 * a new order plus a hidden flag back to the repository. It is driven through the same move and
 * select calls the reorder screen makes. The router is a dynamic proxy that only records method
 * names, so the test can check which navigation the save caused. Every asynchronous step is
 * followed by settle(), so background work has posted its results and the main looper has
 * delivered them before any LiveData or repository value is read.
 */
package com.belmetra.longanone.category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belmetra.lib.commons.cherry.api.XtreamPortalFixture;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.longanone.common.ListDataUtil;
import com.belmetra.longanone.module.vod.viewmodel.VodEditCategoryViewModel;
import com.belmetra.longanone.router.NavigationRouter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The VOD categories reordered and one hidden, saved and read back (the move methods are
 * the ones ReorderFragment calls, hence this package).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VodEditCategoryViewModelTest {
    private final XtreamPortalFixture portal = new XtreamPortalFixture();
    /**
     * Synchronized so the proxy handler can append from whichever thread calls the router while
     * the test thread reads the list.
     */
    private final List<String> routerCalls = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        portal.login("tester", "secret1");
    }

    @After
    public void tearDown() {
        portal.close();
    }

    /**
     * Ten rounds of a 30 ms sleep followed by draining the main looper give background work about
     * 300 ms in all. Each round also delivers whatever the previous round posted, so chained posts
     * reach their observers too.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads from the repository rather than from the view model, so the assertions see what was
     * saved. With includeHidden false, the category hidden by the test is expected to be left out.
     */
    private List<String> names(boolean includeHidden) {
        return portal.repository.getVodCategoryList(VodType.Series, includeHidden, false).stream()
                .map(c -> c.name).collect(Collectors.toList());
    }

    @Test
    public void reorderAndHideAreSaved() throws Exception {
        // Every router method returns null, which is enough here because the view model only calls
        // it and ignores any result.
        NavigationRouter router = (NavigationRouter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NavigationRouter.class}, (proxy, method, args) -> {
                    routerCalls.add(method.getName());
                    return null;
                });
        VodEditCategoryViewModel viewModel = new VodEditCategoryViewModel(portal.repository, portal.executors,
                router, new EventBus());
        // Keeps getItems active, because a mediator or transformed LiveData only computes its
        // value while it has an active observer.
        viewModel.getItems().observeForever(i -> { });
        viewModel.setVodType(VodType.Series);
        viewModel.loadItems();
        settle();
        assertEquals(List.of("Drama Series", "Sci-Fi Series"), ListDataUtil.getListOrEmpty(viewModel.getItems())
                .stream().map(ReorderItem::getName).collect(Collectors.toList()));

        // Trace: the list starts as [Drama, Sci-Fi]. moveDown(0) swaps the first two items, giving
        // [Sci-Fi, Drama]. toggleSelect(1) then marks the item now at index 1, Drama, which is the
        // one missing from names(false) below.
        viewModel.moveDown(0);
        viewModel.toggleSelect(1);
        viewModel.saveChanges();
        settle();
        // Saving is expected to close the dialog and make no other router call.
        assertEquals(List.of("closeCurrentDialog"), routerCalls);
        assertEquals(List.of("Sci-Fi Series", "Drama Series"), names(true));
        assertEquals(List.of("Sci-Fi Series"), names(false));
    }
}
