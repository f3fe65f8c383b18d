/*
 * Mutable holder pairing a Media source with four independent boolean flags: visible, loading,
 * enabled and ready. Each flag stays false until set. Setters store values as given and never
 * change any other field, so callers keep the flags consistent.
 */
package app.subtitle.model;

import app.media3.Media;

public class PlayerState {
    /**
     * Null until setSource is called; getSource returns the stored reference.
     */
    private Media source;
    private boolean visible;
    private boolean loading;
    private boolean enabled;
    private boolean ready;

    public void setSource(Media source) {
        this.source = source;
    }

    public Media getSource() {
        return source;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isReady() {
        return ready;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
