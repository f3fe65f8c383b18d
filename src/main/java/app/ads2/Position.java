/*
 * TimeSource that holds a fixed timestamp set at construction. It always reports itself as
 * disabled, and its delay is zero whatever time is passed in.
 */
package app.ads2;

public final class Position implements TimeSource {
    private final long value;

    public Position(final long value) {
        this.value = value;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final long getTimestamp() {
        return value;
    }

    @Override
    public final long getDelay(final long now) {
        return 0;
    }
}
