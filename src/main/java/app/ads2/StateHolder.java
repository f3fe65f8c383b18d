package app.ads2;

/**
 * Holds one HeldState, set at construction.
 */
public final class StateHolder {
    private HeldState state;

    public StateHolder(HeldState state) {
        super();
        this.state = state;
    }
}
