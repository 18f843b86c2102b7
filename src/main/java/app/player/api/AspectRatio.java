/*
 * getValue is the ordinal, so adding or reordering constants changes the int every Player
 * receives; for example Ratio4_3 gives 4.
 */
package app.player.api;

/**
 * Aspect modes of the video, in the order of the mode ints Player.setSurfaceViewSize takes.
 */
public enum AspectRatio {
    BestFit("Best fit"),
    FitScreen("Fit screen"),
    Fill("Fill"),
    Ratio16_9("16:9"),
    Ratio4_3("4:3"),
    Original("Original");

    private final String label;

    AspectRatio(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The mode int for Player.setSurfaceViewSize.
     */
    public int getValue() {
        return ordinal();
    }
}
