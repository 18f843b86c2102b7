/*
 * A KeyDispatcher that builds event-based handlers. With no mode, or any mode other than LiveTv,
 * it uses an EventKeyHandler; in LiveTv it uses a ChainedKeyHandler, which adds the system keys
 * after the event handling.
 */
package com.belmetra.longanone.remote.keys;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.sidebar.item.SidebarItem;

import org.greenrobot.eventbus.EventBus;

public class EventKeyDispatcher extends KeyDispatcher {

    public EventKeyDispatcher(AppContext appContext, NavigationRouter router, EventBus eventBus) {
        super(appContext, router, eventBus);
    }

    @Override
    protected KeyHandler createHandler(SidebarItem menuItem) {
        // Null is checked first because switching on a null enum throws NullPointerException.
        if (menuItem == null) return new EventKeyHandler(eventBus);
        switch (menuItem) {
            case LiveTv:
                return new ChainedKeyHandler(eventBus);
        }
        return new EventKeyHandler(eventBus);
    }
}
