/*
 * Pairs a replaceable MediaList with a loading flag that starts false. Both are plain mutable
 * fields, and neither setter touches the other.
 */
package app.subtitle.model;

import app.media3.MediaList;

public class SubtitleSourceState {
    private MediaList source;
    private boolean loading = false;

    public SubtitleSourceState(MediaList sourceInfo) {
        source = sourceInfo;
    }

    public MediaList getSource() {
        return source;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setSource(MediaList source) {
        this.source = source;
    }
}
