/*
 * Handles keys in Live TV mode. Colour keys go first to a DefaultKeyHandler, and Menu, Epg,
 * Subtitle and Audio close the current dialog and open the menu, the guide, or the subtitle or
 * audio-track page of the channel menu.
 */
package com.belmetra.longanone.remote.keys;

import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.channelmenu.ChannelMenuItem;
import com.belmetra.longanone.sidebar.item.SidebarItem;

public class SystemKeyHandler implements KeyHandler {
    protected final KeyHandler defaultHandler = new DefaultKeyHandler();

    @Override
    public boolean handleKey(KeyCode keyCode, SidebarItem currentMode, NavigationRouter router) {
        // The default handler accepts only colour keys, so the switch below sees only the keys it
        // rejected.
        if (defaultHandler.handleKey(keyCode, currentMode, router)) return true;
        switch (keyCode) {
            case Menu:
                router.showMenu();
                router.closeCurrentDialog();
                return true;
            case Epg:
                router.closeCurrentDialog();
                router.showEpg();
                return true;
            case Subtitle:
                router.closeCurrentDialog();
                router.showChannelMenuItem(ChannelMenuItem.Subtitle);
                return true;
            case Audio:
                router.closeCurrentDialog();
                router.showChannelMenuItem(ChannelMenuItem.AudioTrack);
                return true;
            // Fav, Forward, Backward, PlayAndPause and Stop are returned as unhandled.
            default:
                return false;
        }
    }
}
