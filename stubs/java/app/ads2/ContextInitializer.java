package app.ads2;

import android.content.Context;

// Stand-in for the ad SDK's context lifecycle event: tells each
// ContextLifecycleListener onRelease (the resume event) with the context.
final class ContextInitializer implements Listener {
    private final Context context;

    ContextInitializer(Context context) {
        this.context = context;
    }

    @Override
    public final void onEvent(Object obj) {
        ((ContextLifecycleListener) obj).onRelease(this.context);
    }
}
