/*
 * Holds one mutable value of type T, which is null until setValue is first called.
 */
package app.ads2;

public final class MutableRef<T> {
    private T value;

    public final T getValue() {
        return this.value;
    }

    public final void setValue(T t) {
        this.value = t;
    }
}
