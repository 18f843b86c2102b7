/*
 * Handles the colour keys itself instead of using the inherited dispatchAction. Live TV and Radio
 * call the router directly, while Series and Movie finish the top activity and post a sticky
 * VodTypeHolder for the chosen type.
 */
package com.belmetra.longanone.remote.keys;

import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.sidebar.item.SidebarItem;
import com.belmetra.longanone.vod.category.VodTypeHolder;

import org.greenrobot.eventbus.EventBus;

public class EventKeyHandler extends DefaultKeyHandler {
    protected final EventBus eventBus;

    public EventKeyHandler(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public boolean handleKey(KeyCode keyCode, SidebarItem currentMode, NavigationRouter router) {
        switch (keyCode) {
            // Unlike DefaultKeyHandler, this closes no dialog, and for Live TV and Radio it
            // finishes no activity.
            case Red_LiveTV:
                router.switchToLiveTv();
                return true;
            case Yellow_Series:
                router.finishTopActivity();
                // A sticky post keeps the latest VodTypeHolder on the bus, so subscribers that
                // register after the post still receive it.
                eventBus.postSticky(VodTypeHolder.of(VodType.Series));
                return true;
            case Blue_Radio:
                router.switchToRadio();
                return true;
            case Green_Movie:
                router.finishTopActivity();
                eventBus.postSticky(VodTypeHolder.of(VodType.Movie));
                return true;
            default:
                return false;
        }
    }
}
