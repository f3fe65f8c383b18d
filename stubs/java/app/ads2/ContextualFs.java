package app.ads2;

import android.content.Context;

import com.google.common.util.concurrent.ListeningExecutorService;

// Stand-in for the value ContextualFsProvider builds: an executor with a context; nothing reads it yet.
final class ContextualFs {
    final ListeningExecutorService executor;
    final Context context;

    ContextualFs(ListeningExecutorService executor, Context context) {
        this.executor = executor;
        this.context = context;
    }
}
