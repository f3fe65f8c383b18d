// Stand-in for the ad SDK's context helper: the application context,
// or the given context when it has none.
package app.ads2;

import android.content.Context;

public final class ContextUtils {
    public static Context resolve(Context context) {
        Context applicationContext = context.getApplicationContext();
        return applicationContext == null ? context : applicationContext;
    }
}
