package com.belmetra.longanone.injection;

import org.greenrobot.eventbus.EventBus;

import e.b.c_2;
import g.a.a_2;

public final class EventBusProvider implements a_2 {
    public static EventBus provideEventBus() {
        // Yields the shared default EventBus, passed through c_2.c.
        return c_2.c(AppComponents.createEventBus());
    }
}
