package app.ads2;

/**
 * Bundles a {@link PayloadHandler} with an owned {@code index} and paired {@code value} object.
 */
public final class SlotEntry {
    public final PayloadHandler owner;
    public final int index;
    public final Object value;

    public SlotEntry(PayloadHandler owner, int index, Object value) {
        this.owner = owner;
        this.index = index;
        this.value = value;
    }
}
