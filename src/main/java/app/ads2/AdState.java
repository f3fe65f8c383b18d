/*
 * Plain mutable holder for an ad's label, load and show flags, timestamp and error.
 */
package app.ads2;

public final class AdState {
    public String label;
    public boolean loaded = false;
    public boolean shown = false;
    private boolean failed = false;
    public long timestamp = 0;
    public VisibilitySignal error = null;

    protected AdState() {
    }
}
