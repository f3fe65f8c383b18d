package app.ads2;

import android.content.Context;

import com.google.common.util.concurrent.ListeningExecutorService;

// Stand-in for the ad SDK's context JSON signal: holds the handler,
// context, name and executor its provider builds it with.
public final class ContextSignalSource {
    private final ContextJsonHandler handler;
    private final Context context;
    private final String name;
    private final ListeningExecutorService executor;

    public ContextSignalSource(ContextJsonHandler handler, Context context, String name, ListeningExecutorService executor) {
        this.handler = handler;
        this.context = context;
        this.name = name;
        this.executor = executor;
    }
}
