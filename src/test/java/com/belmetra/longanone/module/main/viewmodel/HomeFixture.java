/*
 * Sets up the home screen tests in the same way as the live fixture: a logged-in
 * XtreamPortalFixture, app settings, and a NavigationRouter proxy that records the name and
 * arguments of every call. Its EventBus is handed to the view model that homeViewModel builds, so
 * tests that register on it receive what is posted there. settle differs from a plain idle: each
 * round moves the main looper clock 50 ms forward, so delayed messages such as queued download
 * dispatches also run. close must be called after each test.
 */
package com.belmetra.longanone.module.main.viewmodel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belmetra.lib.commons.cherry.api.XtreamPortalFixture;
import com.belmetra.longanone.login.LoginUpdateChecker;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.settings.AppSettings;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The stand-in portal logged in as tester, the app's settings, and the home view model built with
 * the arguments AppComponent gives it; router calls are recorded (the real routers open
 * activities).
 */
final class HomeFixture {
    final XtreamPortalFixture portal = new XtreamPortalFixture();
    final Context context = RuntimeEnvironment.getApplication();
    final AppSettings settings = new AppSettings(context);
    /**
     * The same EventBus instance goes to MainContentViewModel, so a subscriber registered here
     * receives what is posted on it.
     */
    final EventBus eventBus = new EventBus();
    final List<String> routerCalls = Collections.synchronizedList(new ArrayList<>());
    final List<Object[]> routerArgs = Collections.synchronizedList(new ArrayList<>());
    final NavigationRouter router = (NavigationRouter) Proxy.newProxyInstance(
            HomeFixture.class.getClassLoader(), new Class<?>[]{NavigationRouter.class},
            (proxy, method, a) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == a[0]
                            : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "router";
                }
                routerCalls.add(method.getName());
                routerArgs.add(a);
                Class<?> type = method.getReturnType();
                // Only boolean and int returns get a non-null value, false and 0; all other
                // returns are null.
                return type == boolean.class ? Boolean.FALSE : type == int.class ? (Object) 0 : null;
            });

    HomeFixture() throws Exception {
        portal.login("tester", "secret1");
    }

    MainContentViewModel homeViewModel() {
        return new MainContentViewModel(context, portal.repository, portal.appContext, router, settings,
                eventBus, new LoginUpdateChecker(portal.appContext, settings));
    }

    /**
     * Runs the main looper until the condition holds (background loads post their results; the
     * download queues dispatch on delayed messages, so the looper clock moves on too).
     */
    void settle(BooleanSupplier done) throws Exception {
        // 750 rounds, each moving the looper 50 ms forward and then sleeping 20 ms: 37.5 s of
        // looper time and at least 15 s of wall time before it times out.
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            // The real pause lets background threads post before the next round.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    void close() {
        portal.close();
    }
}
