package app.ads2;

/**
 * Passes the captured AdDataParcel to each listener, which must be an AdEventTarget.
 */
final class FieldSetOperation implements Listener {

    private final AdDataParcel value;

    FieldSetOperation(AdDataParcel data) {
        this.value = data;
    }

    @Override
    public final void onEvent(Object listener) {
        AdDataParcel data = value;
        ((AdEventTarget) listener).onData(data);
    }
}
