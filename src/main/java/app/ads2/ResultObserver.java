/*
 * Observer of a TaggedFuture's lifecycle: start, success or failure with its error, and finish.
 */
package app.ads2;

public interface ResultObserver<E> {
    void onFailure(TaggedFuture<E, ?> taggedFuture, Throwable error);
    void onFinish(TaggedFuture<E, ?> taggedFuture);
    void onStart(TaggedFuture<E, ?> taggedFuture);
    void onSuccess(TaggedFuture<E, ?> taggedFuture);
}
