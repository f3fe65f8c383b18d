/*
 * Serializable optional with one shared absent instance and a present wrapper from of(); callers
 * check isPresent() before get().
 */
package analytics.internal;

import java.io.Serializable;

public abstract class OptionalValue<T> implements Serializable {
    OptionalValue() {
    }

    public static <T> OptionalValue<T> absent() {
        return (OptionalValue<T>) AbsentValue.INSTANCE;
    }

    public static <T> OptionalValue<T> of(T value) {
        return new PresentValue<>(value);
    }

    public abstract T get();

    public abstract boolean isPresent();
}
