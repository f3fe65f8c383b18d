package app.ads2;

import java.util.List;

/**
 * Adds no methods. It only fixes the source's value to a list of futures.
 */
public interface ListProvider<T> extends AsyncSource<List<ListenableFuture<T>>> {
}
