/*
 * Future callback that ignores success and logs any failure with the stored tag, through the ads
 * initializer from AdServiceLocator.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;
import ads.search.AdServiceLocator;

final class ErrorLogCallback implements FutureCallback<Object> {
    private final String tag;

    ErrorLogCallback(String str) {
        this.tag = str;
    }

    @Override
    public final void onSuccess(Object obj) {
    }

    @Override
    public final void onFailure(Throwable th) {
        AdServiceLocator.getAdsInitializer().logError(th, this.tag);
    }
}
