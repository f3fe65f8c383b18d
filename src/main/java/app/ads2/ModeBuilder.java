/*
 * Fluent setter for an int mode that starts at IntConstants.ONE; copyFrom takes the mode from a
 * snapshot's value.
 */
package app.ads2;

public final class ModeBuilder {
    int mode = IntConstants.ONE;

    public final ModeBuilder copyFrom(StateSnapshot snapshot) {
        mode = snapshot.value;
        return this;
    }

    public final ModeBuilder setMode(int i) {
        mode = i;
        return this;
    }
}
