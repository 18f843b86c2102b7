/*
 * An immutable track entry. The two-argument constructor leaves the path null, which marks a track
 * the player reports itself rather than an added subtitle file. toString returns the label, so
 * lists and adapters that print their items show it directly.
 */
package app.player.api;

/**
 * An audio or subtitle track of a Player: the id the player selects it by, its label and, for a
 * subtitle file added from outside, its path.
 */
public class TrackInfo {
    /**
     * The entry that turns the track type off; id 0 is what ExoPlayerAdapter treats as disable.
     */
    public static final TrackInfo DISABLED = new TrackInfo(0, "Disable");

    private final int id;
    private final String label;
    private final String path;

    public TrackInfo(int id, String label) {
        this(id, label, null);
    }

    public TrackInfo(int id, String label, String path) {
        this.id = id;
        this.label = label;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return label;
    }
}
