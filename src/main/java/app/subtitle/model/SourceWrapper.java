/*
 * Holds a MediaList fixed at construction and returned as stored.
 */
package app.subtitle.model;

import app.media3.MediaList;

public class SourceWrapper {
    private MediaList source;

    public SourceWrapper(MediaList sourceInfo) {
        source = sourceInfo;
    }

    public MediaList getSource() {
        return source;
    }
}
