/*
 * Selects one track of a group through BaseSelection, which receives the group and index, while
 * flags stays 0 and tag null.
 */
package app.ads2;

public final class DefaultedWrapper extends BaseSelection {
    private final int flags;
    private final Object tag;

    public DefaultedWrapper(TrackGroup trackGroup, int track) {
        this(trackGroup, track, 0, null);
    }

    private DefaultedWrapper(TrackGroup trackGroup, int track, int flags, Object tag) {
        super(trackGroup, track);
        this.flags = 0;
        this.tag = null;
    }
}
