/*
 * Maps each engine to a stored int. fromValue scans the constants and falls back to ExoPlayer, so
 * a stored 1 gives VlcPlayer and a stored 7 gives ExoPlayer.
 */
package app.player.api;

/**
 * The playback engine; its value is what the IptvDefaultPlayer and VodDefaultPlayer settings store.
 */
public enum PlayerType {
    ExoPlayer(0),
    VlcPlayer(1);

    private final int value;

    PlayerType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown value gives ExoPlayer, the default engine.
     */
    public static PlayerType fromValue(int value) {
        for (PlayerType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return ExoPlayer;
    }
}
