/*
 * One callback that names its source player, so one listener can serve several players.
 */
package app.player.api;

/**
 * Receives the events of one Player.
 */
public interface PlayerListener {
    void onEvent(Player player, PlayerEvent event);
}
