/*
 * Joins two futures into one CombinedResponse, blocking in call until both complete.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * A combiner for two futures.
 *
 * <p>This class will combine the two futures to construct a {@link CombinedResponse} object.
 */
final class FuturePairCombiner implements Callable {
    private final ListenableFuture firstFuture;
    private final ListenableFuture secondFuture;

    FuturePairCombiner(
            ListenableFuture firstFuture, ListenableFuture secondFuture) {
        this.firstFuture = firstFuture;
        this.secondFuture = secondFuture;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        // The first future supplies the HTTP data and the second a pair whose json and request
        // fields fill the rest; get is called twice on the second, returning the same completed
        // result each time, and any failure surfaces as ExecutionException.
        return new CombinedResponse(
                (HttpResponseData) firstFuture.get(),
                ((ResponsePair) secondFuture.get())
                        .json,
                ((ResponsePair) secondFuture.get())
                        .request
        );
    }
}
