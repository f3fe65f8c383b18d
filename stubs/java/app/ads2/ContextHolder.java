package app.ads2;

import android.content.Context;

// Stand-in for the ad SDK's context holder: ContextFactory builds it, and nothing reads it yet.
final class ContextHolder {
    final Context context;

    ContextHolder(Context context) {
        this.context = context;
    }
}
