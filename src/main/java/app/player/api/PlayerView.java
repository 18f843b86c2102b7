/*
 * One setter that binds a view to any engine through the Player interface.
 */
package app.player.api;

/**
 * A view that shows what a Player renders.
 */
public interface PlayerView {
    void setPlayer(Player player);
}
