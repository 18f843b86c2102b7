/*
 * Builds a live TV test environment: an XtreamPortalFixture that is logged in when the fixture is
 * constructed, app settings on the Robolectric application, and a NavigationRouter dynamic proxy
 * that records each call instead of acting on it. liveViewModel wires a StalkerIptvViewModel to
 * the portal's repository and executors and to fresh loaders. liveScreen makes an activity whose
 * lifecycle has not run and sets its private fields by reflection. settle pumps the main looper
 * until a test's condition holds, and close must run after each test to shut the portal down.
 */
package com.belmetra.longanone.module.iptv.viewmodel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belmetra.lib.commons.cherry.api.XtreamPortalFixture;
import com.belmetra.longanone.channelloader.ChannelCategoryLoader;
import com.belmetra.longanone.channelloader.ChannelListLoader;
import com.belmetra.longanone.channelloader.EpgLoader;
import com.belmetra.longanone.channelloader.EpgWeekLoader;
import com.belmetra.longanone.module.iptv.view.IptvActivity;
import com.belmetra.longanone.module.iptv.view.StalkerIptvActivity;
import com.belmetra.longanone.remote.keys.ControllerFactory;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.settings.AppSettings;
import com.belmetra.longanone.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The stand-in portal logged in as tester, the app's settings and the live TV view model built with
 * the arguments AppComponent gives it; router calls are recorded (the real routers open activities).
 */
final class LiveFixture {
    final XtreamPortalFixture portal = new XtreamPortalFixture();
    final Context context = RuntimeEnvironment.getApplication();
    final AppSettings settings = new AppSettings(context);
    /**
     * routerCalls and routerArgs grow in step, so index i of one belongs to index i of the other;
     * the synchronized lists keep appends from any calling thread intact.
     */
    final List<String> routerCalls = Collections.synchronizedList(new ArrayList<>());
    final List<Object[]> routerArgs = Collections.synchronizedList(new ArrayList<>());
    final NavigationRouter router = (NavigationRouter) Proxy.newProxyInstance(
            LiveFixture.class.getClassLoader(), new Class<?>[]{NavigationRouter.class},
            (proxy, method, a) -> {
                // Object's own methods are answered here and never recorded, so the proxy can be
                // compared, hashed or printed without adding entries; toString gives "router".
                if (method.getDeclaringClass() == Object.class) {
                    // equals is identity on the proxy, and hashCode is the identity hash, which
                    // keeps the two consistent.
                    return method.getName().equals("equals") ? proxy == a[0]
                            : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "router";
                }
                // The method name and its argument array are stored; the array is null for a
                // no-argument method, so routerArgs can hold null entries.
                routerCalls.add(method.getName());
                routerArgs.add(a);
                Class<?> type = method.getReturnType();
                // A primitive return needs a non-null value or unboxing would throw, so boolean
                // methods get false and int methods get 0; object and void methods get null.
                return type == boolean.class ? Boolean.FALSE : type == int.class ? (Object) 0 : null;
            });

    LiveFixture() throws Exception {
        // Login runs at construction, so every view model, loader and screen built afterwards uses
        // an already logged-in repository.
        portal.login("tester", "secret1");
    }

    StalkerIptvViewModel liveViewModel() {
        return new StalkerIptvViewModel(context, portal.appContext, portal.executors, settings, portal.repository,
                router, null,
                new ChannelListLoader(portal.appContext, portal.executors, portal.repository, settings),
                new ChannelCategoryLoader(context, portal.executors, portal.repository, settings),
                new EpgWeekLoader(portal.executors, portal.repository),
                new EpgLoader(portal.repository));
    }

    /**
     * The live screen, not created (its binding asks the hidden-id loader), holding the view model and
     * the key controller AppComponent gives it; tests call its hooks as the activity calls them.
     */
    StalkerIptvActivity liveScreen(Intent intent, IptvViewModel viewModel) throws Exception {
        // get() without create() returns the instance before onCreate, so binding code that runs
        // in onCreate never runs here.
        StalkerIptvActivity screen = Robolectric.buildActivity(StalkerIptvActivity.class, intent).get();
        // The key controller is built on the same recording router, so navigation triggered by
        // keys shows up in routerCalls.
        field(BaseActivity.class, "viewModelFactory").set(screen,
                new ControllerFactory(portal.appContext, router, new EventBus(), settings).createController());
        field(IptvActivity.class, "viewModel").set(screen, viewModel);
        return screen;
    }

    /**
     * getDeclaredField sees only fields declared on owner itself, so owner must be the declaring
     * class, for example BaseActivity rather than the subclass.
     */
    static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Takes the first declared method whose name and argument count match, so overloads of equal
     * arity are picked in reflection order. It throws AssertionError when there is no match, and
     * primitive arguments arrive boxed and are unboxed by invoke.
     */
    static Object call(Object target, Class<?> owner, String name, Object... args) throws Exception {
        Method method = Arrays.stream(owner.getDeclaredMethods()).filter(m -> m.getName().equals(name)
                && m.getParameterCount() == args.length).findFirst().orElseThrow(AssertionError::new);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    /** Runs the main looper until the condition holds (background loads post their results). */
    void settle(BooleanSupplier done) throws Exception {
        // At most 250 rounds of about 20 ms each, roughly five seconds of wall time. idle() runs
        // only the tasks already due and does not move the looper clock forward.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The pause gives background loads time to finish and post to the main looper before
            // the next idle.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    void close() {
        portal.close();
    }
}
