/*
 * Three kinds with no fields; a listener has to check the kind before it casts the data.
 */
package app.player.api;

/**
 * Kinds of PlayerEvent. The data of EVENT_PLAYBACK_STATE_CHANGED is an ExoPlayer-style state int
 * (1 idle, 2 buffering, 3 ready, 4 ended), of EVENT_IS_LOADING_CHANGED a Boolean, and of
 * EVENT_PLAYER_ERROR the error (a message, a code or an exception).
 */
public enum PlayerEventType {
    EVENT_PLAYBACK_STATE_CHANGED,
    EVENT_PLAYER_ERROR,
    EVENT_IS_LOADING_CHANGED
}
