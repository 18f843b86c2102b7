/*
 * Defines what screens can ask of the remote-key layer: feed in raw key codes, choose the current
 * section, override or disable single keys, and mark the current key.
 */
package com.belmetra.longanone.remote.keys;

import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.deviceutil.Callback;
import com.belmetra.longanone.sidebar.item.SidebarItem;

public interface KeyController {

    void switchToLiveTv();

    void disableKey(KeyCode key);

    void switchToVod(VodType vodType);

    void setKeyCallback(KeyCode key, Callback callback);

    /**
     * Implementations return true when the key was consumed.
     */
    boolean onKeyCode(int keyCode);

    void disableKeys(KeyCode[] keys);

    void setMode(SidebarItem menuItem);

    void switchToRadio();

    void setCurrentKey(KeyCode keyCode);
}
