// Stand-in for the ad SDK's per-ad view module that ViewModuleFactory builds (not in the first commit): it holds what the factory provides; the first commit calls nothing on it.
package app.ads2;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

final class ViewModule {
    final Context context;
    final Executor executor;
    final ScheduledExecutorService scheduledExecutor;
    final FieldPair session;
    final AdResponse2 settings;
    final StorageModule storage;
    final View view;
    final AdConfig tag;
    final SignalProvider listener;

    ViewModule(Context context, Executor executor, ScheduledExecutorService scheduledExecutor, FieldPair session, AdResponse2 settings, StorageModule storage, View view, AdConfig tag, SignalProvider listener) {
        this.context = context;
        this.executor = executor;
        this.scheduledExecutor = scheduledExecutor;
        this.session = session;
        this.settings = settings;
        this.storage = storage;
        this.view = view;
        this.tag = tag;
        this.listener = listener;
    }
}
