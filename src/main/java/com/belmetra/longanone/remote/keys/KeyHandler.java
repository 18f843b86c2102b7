/*
 * Acts on one key for the current section; it returns true when the key was consumed and false to
 * pass it on.
 */
package com.belmetra.longanone.remote.keys;

import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.sidebar.item.SidebarItem;

public interface KeyHandler {

    boolean handleKey(KeyCode keyCode, SidebarItem currentMode, NavigationRouter router);
}
