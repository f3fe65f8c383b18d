// Stand-in for the ad SDK's per-ad view module that ViewModuleFactory builds: built from what the factory provides; the first commit calls nothing on it, so it keeps none of it.
package app.ads2;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

final class ViewModule {
    ViewModule(Context context, Executor executor, ScheduledExecutorService scheduledExecutor, FieldPair session, AdResponse2 settings, StorageModule storage, View view, AdConfig tag, SignalProvider listener) {
    }
}
