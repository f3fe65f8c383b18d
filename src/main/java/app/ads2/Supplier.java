/*
 * Asynchronous value source whose get returns a ListenableFuture and may itself throw.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

public interface Supplier<V> {
    ListenableFuture<V> get() throws Exception;
}
