/*
 * Async transform step that turns an input into a future of the output.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncFunction<I, O> extends Interceptor<I, O> {
    ListenableFuture<O> transform(I input);
}
