package ads.search;

import com.google.android.gms.internal.ads.f7;

import java.util.concurrent.Callable;

import app.ads2.AdConfig;

/**
 * Builds the signals object for a {@link SearchAdWebView} and wraps it in an {@link AdConfig}.
 */
final class SignalCallable implements Callable {
    private final SearchAdWebView owner;

    SignalCallable(SearchAdWebView webView) {
        this.owner = webView;
    }

    @Override
    public final Object call() {
        // Reads owner.adRequest and owner.context, so both must be set before call runs.
        f7 signals =
                f7.create(
                        owner.adRequest.afmaVersion,
                        owner.context,
                        false);
        return new AdConfig(signals);
    }

}
