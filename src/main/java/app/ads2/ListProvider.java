package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.List;

/**
 * An AdRequestFilter whose value is a list of ListenableFutures of T.
 */
public interface ListProvider<T> extends AdRequestFilter<List<ListenableFuture<T>>> {
}
