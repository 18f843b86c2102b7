/*
 * Plain constants; ExoPlayer and VlcPlayer share PlayerType's names but belong to a separate type.
 */
package app.player.api;

/**
 * How the engine is picked for one playback: Auto uses the engine of the settings and may switch to
 * VLC when ExoPlayer cannot play the URL; the others force an engine.
 */
public enum PlayMode {
    Auto,
    ExoPlayer,
    VlcPlayer
}
