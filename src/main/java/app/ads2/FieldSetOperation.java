package app.ads2;

/**
 * Passes the captured AdDataParcel to each listener, which must be an AdDataListener.
 */
final class FieldSetOperation implements Listener {

    private final AdDataParcel value;

    FieldSetOperation(AdDataParcel data) {
        this.value = data;
    }

    @Override
    public final void accept(Object listener) {
        AdDataParcel data = value;
        ((AdDataListener) listener).onAdData(data);
    }
}
