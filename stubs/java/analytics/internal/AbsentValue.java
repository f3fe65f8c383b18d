// Stand-in for the analytics SDK's empty optional.
package analytics.internal;

final class AbsentValue extends OptionalValue<Object> {
    static final AbsentValue INSTANCE = new AbsentValue();

    @Override
    public final Object get() {
        throw new IllegalStateException("Optional.get() cannot be called on an absent value");
    }

    @Override
    public final boolean isPresent() {
        return false;
    }
}
