/*
 * Listener that passes the handle, name and value fixed at construction to onRewarded on each
 * event object, cast to Item; any other object throws ClassCastException.
 */
package app.ads2;

final class ConsumerAdapter implements Listener {
    private final RewardItem handle;
    private final String name;
    private final String value;

    ConsumerAdapter(RewardItem handle, String name, String value) {
        this.handle = handle;
        this.name = name;
        this.value = value;
    }

    @Override
    public final void onEvent(Object consumer) {
        ((Item) consumer).onRewarded(handle, name, value);
    }
}
