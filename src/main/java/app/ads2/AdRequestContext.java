/*
 * Immutable holder grouping an Android Context with a ConsentManager and an AdRequestManager; only
 * code in this package can construct it.
 */
package app.ads2;

import android.content.Context;

public final class AdRequestContext {
    public final Context context;
    public final ConsentManager executor;
    public final AdRequestManager listener;

    AdRequestContext(Context context, ConsentManager executor, AdRequestManager listener) {
        this.context = context;
        this.executor = executor;
        this.listener = listener;
    }
}
