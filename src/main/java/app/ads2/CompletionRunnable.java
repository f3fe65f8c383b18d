/*
 * Runnable that delivers a Result to its request. It marks the request delivered, passes on the
 * value or the error, then either adds an intermediate-response marker or finishes the request,
 * and finally runs an optional follow-up Runnable.
 */
package app.ads2;

final class CompletionRunnable implements Runnable {
    private final CollectionUtils initializer;
    private final Result response;
    private final Runnable callback;

    public CompletionRunnable(CollectionUtils CollectionUtils, Result result, Runnable runnable) {
        this.initializer = CollectionUtils;
        this.response = result;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        initializer.markDelivered();
        // A non-null error takes precedence; the value is delivered only when error is null.
        if (this.response.error == null) {
            initializer.deliverResponse(this.response.value);
        } else {
            initializer.deliverError(this.response.error);
        }
        // With flag set, the request only gets a marker and is not finished, so a later result can
        // still be delivered to it.
        if (this.response.flag) {
            initializer.addMarker("intermediate-response");
        } else {
            initializer.finish("done");
        }
        // The follow-up runs after delivery and finish, and it may be null.
        Runnable runnable = callback;
        if (runnable != null) {
            runnable.run();
        }
    }
}
