/*
 * Lazily creates and caches two AdSessionFactory instances. One is built with the
 * AdConfigFlags.DEFAULT_SESSION_KEY value, the other with the AdFlags.SESSION_KEY value read from
 * GlobalServices storage. Each has its own lock, so building one never blocks callers of the
 * other. The context and version from the first call are used, and arguments on later calls are
 * ignored.
 */
package app.ads2;

import android.content.Context;

public final class ServiceProvider3 {
    private final Object keyedLock;
    private final Object defaultLock;

    private AdSessionFactory keyedService;
    private AdSessionFactory defaultService;

    public ServiceProvider3() {
        keyedLock = new Object();
        defaultLock = new Object();
    }

    public final AdSessionFactory getDefaultService(Context context, VersionInfo version) {
        synchronized (defaultLock) {
            if (defaultService == null) {
                defaultService = new AdSessionFactory(getSafeAppContext(context), version, AdConfigFlags.DEFAULT_SESSION_KEY.get());
            }
            return defaultService;
        }
    }

    public final AdSessionFactory getKeyedService(Context context, VersionInfo version) {
        synchronized (keyedLock) {
            if (keyedService == null) {
                Context appContext = getSafeAppContext(context);
                FlagDefinition<String> flagValue = AdFlags.SESSION_KEY;
                String key = GlobalServices.getStorage().get(flagValue);
                keyedService = new AdSessionFactory(appContext, version, key);
            }
            return keyedService;
        }
    }

    /**
     * Prefers the application context so a cached factory does not hold a shorter-lived context,
     * and falls back to the given context when getApplicationContext returns null.
     */
    private static Context getSafeAppContext(Context context) {
        Context appCtx;
        appCtx = context.getApplicationContext();

        return appCtx == null ? context : appCtx;
    }
}
