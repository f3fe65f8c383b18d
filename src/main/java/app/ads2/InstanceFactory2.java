/*
 * Wraps one fixed instance and returns it from get. of rejects null, while ofNullable maps null to
 * a single shared factory whose get returns null.
 */
package app.ads2;

public final class InstanceFactory2<T> implements ValueProvider2<T>, Provider3<T> {
    private static final InstanceFactory2 NULL_FACTORY = new InstanceFactory2(null);
    private final T instance;

    private InstanceFactory2(T instance) {
        this.instance = instance;
    }

    public static <T> Provider3<T> of(T instance) {
        return new InstanceFactory2(Preconditions2.checkNotNullWithMessage(instance, "instance cannot be null"));
    }

    public static <T> Provider3<T> ofNullable(T instance) {
        return instance == null ? NULL_FACTORY : new InstanceFactory2(instance);
    }

    @Override
    public T get() {
        return instance;
    }
}
