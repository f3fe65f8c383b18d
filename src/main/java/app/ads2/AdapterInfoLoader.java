/*
 * Builds, on a background executor, a Bundle that describes installed adapters and wraps it in an
 * InstalledAdapterDataWriter. The Bundle is keyed by adapter class name, and each entry holds
 * "sdk_version" and "adapter_version" strings when they can be read. getResultFuture first checks
 * a numeric flag and the semicolon-separated adapter list stored in GlobalServices storage under
 * AdFlags.adapterData. If either check fails, it returns an already-completed future with an empty
 * bundle. Otherwise each listed class is loaded through the injected AdapterLoader, and
 * buildVersionBundle reads its versions.
 */
package app.ads2;

import com.google.common.base.Strings;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningExecutorService;
import android.os.Bundle;

import com.google.common.util.concurrent.ListenableFuture;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public final class AdapterInfoLoader implements FutureSupplier<InstalledAdapterDataWriter> {

    /**
     * Parsed as a BigInteger on every call, so only a value numerically equal to 1, such as "1" or
     * "01", enables loading; a non-numeric string makes getResultFuture throw
     * NumberFormatException.
     */
    private final String enabledFlag;
    private final ListeningExecutorService taskFactory;
    private final AdapterLoader<InterstitialAdWrapper, ListenerProxy> jsonLoader;

    public AdapterInfoLoader(String enabledFlag,
                             ListeningExecutorService taskFactory,
                             AdapterLoader<InterstitialAdWrapper, ListenerProxy> jsonLoader) {
        this.enabledFlag = enabledFlag;
        this.taskFactory = taskFactory;
        this.jsonLoader = jsonLoader;
    }

    @Override
    public ListenableFuture<InstalledAdapterDataWriter> getResultFuture() {
        // Only proceed if flag enabled and adapter-data configured
        if (new BigInteger(enabledFlag).equals(BigInteger.ONE)
                && !Strings.isNullOrEmpty(
                        GlobalServices.getStorage()
                                .get(AdFlags.adapterData))) {

            // The storage value is read again inside the task and split on ';', so "a.X;b.Y"
            // yields two class names, while trailing empty segments are dropped by String.split.
            return taskFactory.submit(() -> {
                // load adapter data
                String configStr = GlobalServices.getStorage()
                        .get(AdFlags.adapterData);
                List<String> adapterClasses = Arrays.asList(configStr.split(";"));
                Bundle bundle = new Bundle();

                for (String clazz : adapterClasses) {
                    // A class that throws AdapterException or returns a null holder is left out,
                    // so one bad entry doesn't stop the rest; a name listed twice is loaded twice
                    // and its later bundle replaces the earlier one.
                    try {
                        AdapterListenerHolder<InterstitialAdWrapper, ListenerProxy> holder =
                                jsonLoader.loadAdapter(clazz, new JSONObject());
                        if (holder != null) {
                            bundle.putBundle(clazz, buildVersionBundle(holder.adapter));
                        }
                    } catch (AdapterException ignored) {
                    }
                }
                return new InstalledAdapterDataWriter(bundle);
            });
        } else {
            // otherwise quickly return empty bundle
            return Futures.immediateFuture(
                    new InstalledAdapterDataWriter(new Bundle()));
        }
    }

    /**
     * Each key is set only when its getter returns non-null without throwing, so the result may
     * hold neither key, one or both; the stored string is the returned object's toString.
     */
    private static Bundle buildVersionBundle(InterstitialAdWrapper wrapper) {
        Bundle b = new Bundle();
        try {
            if (wrapper.getEndpoint() != null) {
                b.putString("sdk_version",
                        wrapper.getEndpoint().toString());
            }
        } catch (AdapterException ignored) {
        }
        try {
            if (wrapper.getVideoInfo() != null) {
                b.putString("adapter_version",
                        wrapper.getVideoInfo().toString());
            }
        } catch (AdapterException ignored) {
        }
        return b;
    }
}
