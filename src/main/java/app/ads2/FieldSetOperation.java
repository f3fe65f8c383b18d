package app.ads2;

/**
 * Passes the captured RewardInfo to each listener, which must be an AdEventTarget.
 */
final class FieldSetOperation implements Listener {

    private final RewardInfo value;

    FieldSetOperation(RewardInfo data) {
        this.value = data;
    }

    @Override
    public final void onEvent(Object listener) {
        ((AdEventTarget) listener).onData(value);
    }
}
