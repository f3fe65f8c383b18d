/*
 * Gathers consent data on the given executor and returns a future ConsentBundleSetter holding the
 * consent string, an optional stored consent value and an IAB consent bundle.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import ads.search.AdServiceLocator;
import com.google.common.util.concurrent.ListenableFuture;

public final class SignalInfoProvider2 implements FutureSupplier<ConsentBundleSetter> {
    private final Context context;
    private final ListeningExecutorService executor;

    SignalInfoProvider2(Context context, ListeningExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }

    @Override
    public final ListenableFuture<ConsentBundleSetter> getResultFuture() {
        // An exception thrown inside this task completes the returned future with that failure
        // instead of reaching the caller.
        return executor.submit(() ->{
            AdServiceLocator.getScreenState();
            String tcfString = ScreenState.getConsentString(context);
            String str = "";

            // The flag is read when the task runs. While it is off, or when the fc_consent key is
            // absent from the mobileads_consent preferences, the value stays an empty string.
            if (GlobalServices.getStorage().get(AdFlags.fcConsentEnabled).booleanValue()) {
                SharedPreferences prefs = context.getSharedPreferences("mobileads_consent", Context.MODE_PRIVATE);
                str = prefs.getString("fc_consent", str);
            }
            AdServiceLocator.getScreenState();
            Bundle bundle = ScreenState.getIabConsentBundle(context);
            return new ConsentBundleSetter(tcfString, str, bundle);
        });
    }
}
