/*
 * Pairs an event type with untyped data that a listener casts according to the type. The STATE
 * constants are the ints that EVENT_PLAYBACK_STATE_CHANGED carries. toString joins type and data,
 * and missing data prints as "null".
 */
package app.player.api;

/**
 * One event of a Player with the data its type carries.
 */
public class PlayerEvent {
    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;

    private final PlayerEventType type;
    private final Object data;

    public PlayerEvent(PlayerEventType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public PlayerEventType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return type + ": " + data;
    }
}
