package app.ads2;

import android.content.Context;
import com.google.common.util.concurrent.ListeningExecutorService;

// Stand-in for the ad SDK's session context: the context and the background executor it is made from.
public final class SessionContext {
    final Context context;
    final ListeningExecutorService executor;

    public SessionContext(Context context, ListeningExecutorService config) {
        this.context = context;
        this.executor = config;
    }
}
