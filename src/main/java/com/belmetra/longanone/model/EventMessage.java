/*
 * Immutable event carrying a type and an optional payload, built only through the two factories.
 */
package com.belmetra.longanone.model;

public class EventMessage {
    private final EventType type;
    private final Object payload;

    private EventMessage(EventType type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public static EventMessage create(EventType type) {
        return new EventMessage(type, null);
    }

    public static EventMessage createWithPayload(EventType type, Object payload) {
        return new EventMessage(type, payload);
    }

    public EventType getType() {
        return type;
    }

    /**
     * Returns Object, so callers cast by event type; messages from create return null.
     */
    public Object getPayload(){
        return payload;
    }
}
