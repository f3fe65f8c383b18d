package app.ads2;

import android.content.Context;
import com.google.common.util.concurrent.ListeningExecutorService;

// Stand-in for the ad SDK's Firebase-backed config source: ConfigLoaderFactory builds it from the bridge, executor and context, and nothing reads it yet.
final class ConfigLoader {
    final FirebaseBridge firebaseBridge;
    final ListeningExecutorService executor;
    final Context context;

    ConfigLoader(FirebaseBridge firebaseBridge, ListeningExecutorService executor, Context context) {
        this.firebaseBridge = firebaseBridge;
        this.executor = executor;
        this.context = context;
    }
}
