/*
 * Future callback that ignores successful results and, on failure, passes the throwable with the
 * context string given at construction to the ads initializer's logError.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;
import ads.search.AdServiceLocator;

final class ErrorLoggingSubscriber implements FutureCallback<Object> {
    private final String errorContext;

    ErrorLoggingSubscriber(String errorContext) {
        this.errorContext = errorContext;
    }

    @Override
    public final void onSuccess(Object obj) {
    }

    @Override
    public final void onFailure(Throwable error) {
        AdServiceLocator.getAdsInitializer().logError(error, this.errorContext);
    }
}
