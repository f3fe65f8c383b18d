package app.ads2;

import android.content.Context;

// Stand-in for the ad SDK's context lifecycle event: tells each
// ContextLifecycleListener onInitialize (the destroy event) with the context.
final class ContextConfigurer implements Listener {
    private final Context context;

    ContextConfigurer(Context context) {
        this.context = context;
    }

    @Override
    public final void onEvent(Object obj) {
        ((ContextLifecycleListener) obj).onInitialize(this.context);
    }
}
