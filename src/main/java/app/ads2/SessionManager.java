/*
 * Keeps the application context and version info. At construction it builds a WebViewLoader2 from
 * them plus the string read from global storage under AdFlags.DEFAULT_FLAG.
 */
package app.ads2;

import android.content.Context;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class SessionManager {

    private final Object lock = new Object();

    private final Context appContext;
    private final VersionInfo config;
    /**
     * Keys are held weakly, so an entry vanishes once its key is otherwise unreachable.
     */
    private final WeakHashMap<Object, Object> listeners = new WeakHashMap<>();
    private final WebViewLoader2 requestHelper;
    private final ArrayList<Object> pendingRequests = new ArrayList<>();

    public SessionManager(Context ctx, VersionInfo config) {
        // Storing the application context rather than the given Context keeps, for example, an
        // Activity from being held.
        this.appContext = ctx.getApplicationContext();
        this.config = config;

        Context appCtx = ctx.getApplicationContext();
        FlagDefinition<String> flagKey = AdFlags.DEFAULT_FLAG;
        String flagValue = GlobalServices.getStorage().get(flagKey);
        this.requestHelper = new WebViewLoader2(appCtx, config, flagValue);
    }
}
