package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Interface for fetching strings asynchronously, with an alternate variant.
 */
public interface AsyncStringFetcher {

    /**
     * Fetches a string asynchronously.
     * @param input The input string
     * @return A listenable future that completes with the result
     */
    ListenableFuture<String> fetch(String input);

    /**
     * Fetches a string asynchronously using the alternate variant.
     * @param input The input string
     * @return A listenable future that completes with the result
     */
    ListenableFuture<String> fetchAlternate(String input);
}
