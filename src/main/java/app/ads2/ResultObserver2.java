/*
 * Completes the inherited RequestHandle by passing each accepted value to set.
 */
package app.ads2;

final class ResultObserver2<T> extends RequestHandle<T> implements ValueConsumer<T> {

    @Override
    public final void accept(T value) {
        super.set(value);
    }

}
