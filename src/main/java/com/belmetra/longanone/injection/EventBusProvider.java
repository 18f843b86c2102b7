package com.belmetra.longanone.injection;

import org.greenrobot.eventbus.EventBus;

import dagger.internal.Preconditions;

public final class EventBusProvider {
    public static EventBus provideEventBus() {
        // Yields the shared default EventBus, passed through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(AppComponents.createEventBus());
    }
}
