/*
 * Interceptor that returns the future given at construction, but only when the response is an
 * AdWebView that has a video view.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;

final class VideoViewExtractor implements Interceptor {

    private final ListenableFuture future;

    VideoViewExtractor(ListenableFuture future) {
        this.future = future;
    }

    @Override
    public ListenableFuture intercept(final Object response) throws AdsException {
        // A response that is not an AdWebView throws ClassCastException. A null response passes
        // the cast and reaches the AdsException branch.
        AdWebView video = (AdWebView) response;
        if (video != null && video.getVideoView() != null) {
            return future;
        } else {
            throw new AdsException(IntConstantsFive.ONE,
                    "Retrieve video view in instream ad response failed.");
        }
    }
}
