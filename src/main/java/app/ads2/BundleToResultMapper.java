package app.ads2;

import android.os.Bundle;

import ads.search.AdServiceLocator;
import com.google.common.util.concurrent.ListenableFuture;

final class BundleToResultMapper implements Interceptor {
    private final AdSignalProvider signalProvider;

    BundleToResultMapper(AdSignalProvider signalProvider) {
        this.signalProvider = signalProvider;
    }

    /**
     * The input must be a Bundle. It is converted, and the future from produceAll is returned unchanged.
     */
    @Override
    public final ListenableFuture intercept(Object obj) {
        AdSignalProvider provider = this.signalProvider;
        Bundle bundle = (Bundle) obj;
        return provider.getSignals().produceAll(AdServiceLocator.getScreenState().bundleToJsonObject(bundle));
    }
}
