/*
 * Maps remote keys to actions for one screen. register and consume(KeyCode) fill a map and a set,
 * and handleKey looks up an Android key code through KeyCode.fromCode and reports whether the
 * screen took it.
 */
package com.belmetra.longanone.remote.keys;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * The remote keys one screen handles itself: an action per key, or a key swallowed with no action.
 */
public class KeyActions {
    private final Map<KeyCode, Runnable> actions = new EnumMap<>(KeyCode.class);
    private final Set<KeyCode> consumed = EnumSet.noneOf(KeyCode.class);

    public void register(KeyCode key, Runnable action) {
        // A second register for the same key replaces the earlier action.
        actions.put(key, action);
    }

    /** The key is swallowed without an action. */
    public void consume(KeyCode key) {
        consumed.add(key);
    }

    /** Runs the action of the Android key code; true when the key is handled here. */
    public boolean consume(int keyCode) {
        return handleKey(keyCode);
    }

    public boolean handleKey(int keyCode) {
        KeyCode key = KeyCode.fromCode(keyCode);
        // Codes that KeyCode does not know are always reported as not handled.
        if (key == null) {
            return false;
        }
        Runnable action = actions.get(key);
        // An action takes precedence over consume, so a key in both runs its action and returns
        // true.
        if (action != null) {
            action.run();
            return true;
        }
        return consumed.contains(key);
    }

    public void clear() {
        actions.clear();
        consumed.clear();
    }
}
