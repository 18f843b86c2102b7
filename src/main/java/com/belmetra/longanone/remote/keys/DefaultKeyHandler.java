/*
 * Handles only the four colour keys. It asks the router to switch to the matching section,
 * finishes the top activity unless Live TV is current, and then closes the open dialog; every
 * other key returns false.
 */
package com.belmetra.longanone.remote.keys;

import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.sidebar.item.SidebarItem;

public class DefaultKeyHandler implements KeyHandler {

    @Override
    public boolean handleKey(KeyCode keyCode, SidebarItem currentMode, NavigationRouter router) {
        switch (keyCode) {
            case Red_LiveTV:
            case Yellow_Series:
            case Blue_Radio:
            case Green_Movie: {
                dispatchAction(router, keyCode);
                // In LiveTv mode the top activity stays open; any other mode, including null,
                // finishes it after the switch has been requested.
                if (currentMode != SidebarItem.LiveTv) {
                    router.finishTopActivity();
                }
                router.closeCurrentDialog();
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Each colour key maps to one router call; any other key matches no case, and nothing happens.
     */
    protected void dispatchAction(NavigationRouter router, KeyCode keyCode) {
        switch (keyCode) {
            case Red_LiveTV:
                router.switchToLiveTv();
                break;
            case Yellow_Series:
                router.switchToVod(VodType.Series);
                break;
            case Blue_Radio:
                router.switchToRadio();
                break;
            case Green_Movie:
                router.switchToVod(VodType.Movie);
                break;
        }
    }
}
