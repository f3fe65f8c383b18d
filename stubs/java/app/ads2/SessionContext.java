package app.ads2;

import android.content.Context;

// Stand-in for the ad SDK's session context (not in the first commit): the context and the
// session config it is made from.
public final class SessionContext {
    final Context context;
    final SessionConfig config;

    public SessionContext(Context context, SessionConfig config) {
        this.context = context;
        this.config = config;
    }
}
