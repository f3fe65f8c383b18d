package app.ads2;

import android.content.Context;

import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.Set;

// Stand-in for the ad SDK's category signal source: holds the executor,
// context and category set its provider builds it with.
public final class ServiceConfig {
    private final ListeningExecutorService executor;
    private final Context context;
    private final Set<String> categories;

    public ServiceConfig(ListeningExecutorService executor, Context context, Set<String> categories) {
        this.executor = executor;
        this.context = context;
        this.categories = categories;
    }
}
