/*
 * Checks how a KeyController built by ControllerFactory, using default AppSettings, turns Android
 * key codes into NavigationRouter calls. The router is a dynamic proxy that records each method
 * name and its arguments in two parallel lists, so each assertion reads the most recent entry.
 * onKeyCode returns true when a key was handled and false when it is left to the screen. Screen
 * callbacks, disabled keys and sections the account lacks are all checked against that return
 * value and the recorded calls.
 */
package com.belmetra.longanone.remote.keys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.longanone.channelmenu.ChannelMenuItem;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.settings.AppSettings;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Remote keys reach their handlers through the controller the settings' router type picks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyDispatchTest {
    private final List<String> calls = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();
    /**
     * calls and args grow together, so index i in one matches index i in the other. Boolean
     * methods get FALSE rather than null, which would throw when unboxed; every other method
     * returns null.
     */
    private final NavigationRouter router = (NavigationRouter) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{NavigationRouter.class}, (proxy, method, a) -> {
                calls.add(method.getName());
                args.add(a);
                return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
            });
    /**
     * A single context shared by every controller in a test, so setMovieEnable below affects only
     * controllers created after it.
     */
    private final AppContext appContext = new AppContext("test") {
    };

    /**
     * Builds a new controller each time from settings read from the Robolectric application, so
     * the router type is the default one.
     */
    private KeyController controller() {
        return new ControllerFactory(appContext, router, new EventBus(),
                new AppSettings(RuntimeEnvironment.getApplication())).createController();
    }

    @Test
    public void liveTvKeysReachTheirHandlers() {
        KeyController controller = controller();
        assertTrue(controller instanceof EventKeyDispatcher);
        // Selects the live-TV key mapping before any key is sent; the assertions below depend on
        // that mapping.
        controller.switchToLiveTv();

        assertTrue(controller.onKeyCode(KeyEvent.KEYCODE_MENU));
        assertTrue(calls.contains("showMenu"));
        assertTrue(controller.onKeyCode(KeyEvent.KEYCODE_GUIDE));
        assertEquals("showEpg", calls.get(calls.size() - 1));
        assertTrue(controller.onKeyCode(KeyEvent.KEYCODE_CAPTIONS));
        // The captions key opens the channel menu, and the Subtitle item is passed as its first
        // argument.
        assertEquals(ChannelMenuItem.Subtitle, args.get(args.size() - 1)[0]);
        assertTrue(controller.onKeyCode(KeyEvent.KEYCODE_PROG_BLUE));
        assertEquals("switchToRadio", calls.get(calls.size() - 1));
        // keys the app does not map are left to the screen
        assertFalse(controller.onKeyCode(KeyEvent.KEYCODE_CHANNEL_UP));
    }

    @Test
    public void screenCallbacksWinAndDisabledKeysPass() {
        KeyController controller = controller();
        int[] played = {0};
        // The screen callback takes priority over the app's own mapping for PlayAndPause, and the
        // int array lets the lambda count calls.
        controller.setKeyCallback(KeyCode.PlayAndPause, () -> played[0]++);
        assertTrue(controller.onKeyCode(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertEquals(1, played[0]);

        // Once the keys are disabled, both return false, and the earlier callback is not run
        // again, so the count stays at 1.
        controller.disableKeys(new KeyCode[]{KeyCode.PlayAndPause, KeyCode.Green_Movie});
        assertFalse(controller.onKeyCode(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertFalse(controller.onKeyCode(KeyEvent.KEYCODE_PROG_GREEN));
        assertEquals(1, played[0]);

        // a section the account lacks is refused with a toast
        appContext.setMovieEnable(false);
        // A fresh controller is needed so the green key is handled while movies are off: the key
        // is still consumed, but its last effect is a toast.
        KeyController other = controller();
        assertTrue(other.onKeyCode(KeyEvent.KEYCODE_PROG_GREEN));
        assertEquals("showToast", calls.get(calls.size() - 1));
    }
}
