/*
 * The engine is fixed at construction, while the aspect mode and position can change, and position
 * is 0 until it is set. TimeShiftPlaybackHelper reads only the engine and the aspect mode, and a
 * null aspect mode there keeps the engine's default.
 */
package app.player.api;

/**
 * What a player screen needs to build a player again: the engine, the aspect mode and the position
 * to resume from.
 */
public class PlaybackState {
    private final PlayerType playerType;
    private AspectRatio aspectRatio;
    private long position;

    public PlaybackState(PlayerType playerType, AspectRatio aspectRatio) {
        this.playerType = playerType;
        this.aspectRatio = aspectRatio;
    }

    public PlayerType getPlayerType() {
        return playerType;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
