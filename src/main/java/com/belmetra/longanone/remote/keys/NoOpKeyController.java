/*
 * Controller for unknown router types. Every setter ignores its arguments, and onKeyCode returns
 * false for every code, so no key is ever consumed and no state is kept between calls.
 */
package com.belmetra.longanone.remote.keys;

import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.deviceutil.Callback;
import com.belmetra.longanone.sidebar.item.SidebarItem;

public class NoOpKeyController implements KeyController {

    @Override
    public void switchToLiveTv() {}

    @Override
    public void disableKey(KeyCode key) {}

    @Override
    public void switchToVod(VodType vodType) {}

    @Override
    public void setKeyCallback(KeyCode key, Callback callback) {}

    @Override
    public boolean onKeyCode(int keyCode) {
        return false;
    }

    @Override
    public void disableKeys(KeyCode[] keys) {}

    @Override
    public void setMode(SidebarItem menuItem) {}

    @Override
    public void switchToRadio() {}

    @Override
    public void setCurrentKey(KeyCode keyCode) {}
}
