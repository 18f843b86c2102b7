/*
 * Runs each key through two handlers in a fixed order: an EventKeyHandler built on the given event
 * bus goes first, and a SystemKeyHandler is asked only when the first returns false.
 */
package com.belmetra.longanone.remote.keys;

import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.sidebar.item.SidebarItem;

import org.greenrobot.eventbus.EventBus;

public class ChainedKeyHandler implements KeyHandler {
    protected final KeyHandler eventHandler;
    protected final KeyHandler systemHandler;

    public ChainedKeyHandler(EventBus eventBus) {
        this.eventHandler = new EventKeyHandler(eventBus);
        this.systemHandler = new SystemKeyHandler();
    }

    @Override
    public boolean handleKey(KeyCode keyCode, SidebarItem currentMode, NavigationRouter router) {
        // All four colour keys are consumed here, so only Menu, Epg, Subtitle and Audio can reach
        // the system handler.
        if (eventHandler.handleKey(keyCode, currentMode, router)) return true;
        return systemHandler.handleKey(keyCode, currentMode, router);
    }
}
