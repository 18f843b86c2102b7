/*
 * Turns raw Android key codes into remote actions and holds the state that decides them: the
 * current section, its handler, disabled keys, per-key callbacks and the current key. Every mode
 * change rebuilds the handler through the overridable createHandler. onKeyCode filters each key
 * through the disabled set, then the callbacks, then the colour-key checks, before it hands the
 * key to that handler.
 */
package com.belmetra.longanone.remote.keys;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.deviceutil.Callback;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.sidebar.item.SidebarItem;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class KeyDispatcher implements KeyController {
    protected final AppContext appContext;
    protected final NavigationRouter router;
    protected final EventBus eventBus;
    protected SidebarItem menuItem;
    protected KeyHandler keyHandler;
    /**
     * Nothing in this class removes a key from this set, so a key stays disabled once added.
     */
    protected Set<KeyCode> disabledKeys = new HashSet<>();
    /**
     * Holds at most one callback per key, so a later setKeyCallback replaces an earlier one. A
     * null callback lets the key fall through to normal handling.
     */
    protected final Map<KeyCode, Callback> callbacks = new HashMap<>();
    /**
     * Compared only in onKeyCode, where pressing the colour key that matches this value is
     * consumed without action.
     */
    protected KeyCode currentKey;


    public KeyDispatcher(AppContext appContext, NavigationRouter router, EventBus eventBus) {
        this.appContext = appContext;
        this.router = router;
        this.eventBus = eventBus;
        // eventBus is assigned before this call because EventKeyDispatcher's createHandler passes
        // it to the handlers it builds; the initial mode is null.
        keyHandler = createHandler(null);
    }

    @Override
    public void switchToLiveTv() {
        setMode(SidebarItem.LiveTv);
    }

    @Override
    public void disableKey(KeyCode key) {
        disabledKeys.add(key);
    }

    @Override
    public void switchToVod(VodType vodType) {
        // A null type, or any type other than Movie and Series, leaves the mode unchanged.
        if (vodType == null) return;
        switch (vodType) {
            case Movie:
                setMode(SidebarItem.VOD);
                break;
            case Series:
                setMode(SidebarItem.TvSeries);
                break;
        }
    }

    @Override
    public void setKeyCallback(KeyCode key, Callback callback) {
        callbacks.put(key, callback);
    }

    @Override
    public boolean onKeyCode(int keyCode) {
        KeyCode key = KeyCode.fromCode(keyCode);
        // Disabled keys are rejected before callbacks are checked, so disabling a key overrides
        // any callback registered for it.
        if (key == null || disabledKeys.contains(key)) return false;
        Callback callback = callbacks.get(key);
        // A callback replaces all other handling, including the colour-key checks, and always
        // consumes the key.
        if (callback != null) {
            callback.call();
            return true;
        }
        switch (key) {
            case Red_LiveTV:
            case Green_Movie:
            case Blue_Radio:
            case Yellow_Series: {
                // Colour keys are consumed unless they lead to an enabled, different section.
                if (!isModeEnabled(key)) {
                    router.showToast("Current function is disabled");
                    return true;
                }
                if (currentKey == key) return true;
                SidebarItem mode = modeFor(key);
                // For example, in TvSeries mode Yellow_Series maps to TvSeries, which equals
                // menuItem, so the key is consumed without reaching the handler.
                if (mode == null || mode == menuItem) return true;
            }
        }
        // Non-colour keys, and colour keys that lead to an enabled, different section, reach the
        // current mode's handler, and its result is returned unchanged.
        return keyHandler.handleKey(key, menuItem, router);
    }

    @Override
    public void disableKeys(KeyCode[] keys) {
        // Duplicate keys have no effect in the set, and a null array throws from Arrays.asList.
        disabledKeys.addAll(Arrays.asList(keys));
    }

    @Override
    public void setMode(SidebarItem menuItem) {
        this.menuItem = menuItem;
        // The handler is rebuilt on every call, even when the mode is unchanged.
        keyHandler = createHandler(menuItem);
    }

    @Override
    public void switchToRadio() {
        setMode(SidebarItem.Radio);
    }

    @Override
    public void setCurrentKey(KeyCode keyCode) {
        currentKey = keyCode;
    }

    protected KeyHandler createHandler(SidebarItem menuItem) {
        if (menuItem == null) return new DefaultKeyHandler();
        switch (menuItem) {
            case LiveTv:
                return new SystemKeyHandler();
        }
        return new DefaultKeyHandler();
    }

    /**
     * Series, Radio and Movie follow the AppContext flags; Red_LiveTV, and any other key, counts
     * as enabled.
     */
    protected boolean isModeEnabled(KeyCode key) {
        switch (key) {
            case Yellow_Series:
                return appContext.isSeriesEnable();
            case Blue_Radio:
                return appContext.isRadioEnable();
            case Green_Movie:
                return appContext.isMovieEnable();
        }
        return true;
    }

    /**
     * Returns null for non-colour keys.
     */
    protected SidebarItem modeFor(KeyCode key) {
        switch (key) {
            case Red_LiveTV:
                return SidebarItem.LiveTv;
            case Yellow_Series:
                return SidebarItem.TvSeries;
            case Blue_Radio:
                return SidebarItem.Radio;
            case Green_Movie:
                return SidebarItem.VOD;
        }
        return null;
    }
}
