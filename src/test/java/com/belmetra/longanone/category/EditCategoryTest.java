/*
 * Checks that the live-category editor's view model saves order and visibility through the
 * repository. It runs against XtreamPortalFixture's repository and executors, with a router proxy
 * that does nothing. The test loads the items, moves one category up, hides another and saves,
 * then reads the result back both as the shown list and as the full list.
 */
package com.belmetra.longanone.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belmetra.lib.commons.cherry.api.XtreamPortalFixture;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelType;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.longanone.module.iptv.viewmodel.IptvEditCategoryViewModel;
import com.belmetra.longanone.router.NavigationRouter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Live categories reordered and hidden in the editor, saved and kept by the repository.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditCategoryTest {
    private final XtreamPortalFixture portal = new XtreamPortalFixture();
    /**
     * Every router call returns false from methods that return boolean and null from the rest, so
     * navigation asked for by the view model has no effect.
     */
    private final NavigationRouter router = (NavigationRouter) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{NavigationRouter.class},
            (proxy, method, a) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null);

    @After
    public void tearDown() {
        // Closes the fixture after each test, including failed ones.
        portal.close();
    }

    private void settle(BooleanSupplier done) throws Exception {
        // Up to 250 rounds with 20 ms sleeps, about 5 s, before failing with "timed out".
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private List<String> shown() {
        // Keeps only categories with non-negative ids and returns their names in the order the
        // repository gives.
        return portal.repository.getAllTvCategoryList(IptvChannelType.Iptv, false, false).stream()
                .filter(c -> c.id >= 0).map(c -> c.name).collect(Collectors.toList());
    }

    @Test
    public void reorderAndHideAreSaved() throws Exception {
        portal.login("tester", "secret1");
        IptvEditCategoryViewModel viewModel = new IptvEditCategoryViewModel(portal.repository, portal.executors,
                router, new EventBus());
        viewModel.loadItems();
        settle(() -> viewModel.getItems().getValue() != null);
        assertEquals(List.of("News", "Sports", "Kids", "Documentary"), shown());

        // Kids one up, then News hidden (selected = shown)
        viewModel.moveUp(2);
        viewModel.toggleSelect(0);
        viewModel.saveChanges();
        settle(() -> !shown().contains("News"));
        assertEquals(List.of("Kids", "Sports", "Documentary"), shown());
        // With these arguments the list still holds News, now marked as not shown.
        List<TvCategory> all = portal.repository.getAllTvCategoryList(IptvChannelType.Iptv, true, true);
        assertFalse(all.stream().filter(c -> c.name.equals("News")).findFirst().get().isShow);
    }
}
