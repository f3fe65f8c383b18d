// Stand-in for the analytics SDK's present optional.
package analytics.internal;

final class PresentValue<T> extends OptionalValue<T> {
    private final T value;

    PresentValue(T value) {
        this.value = value;
    }

    @Override
    public final T get() {
        return this.value;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }
}
