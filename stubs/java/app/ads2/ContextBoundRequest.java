package app.ads2;

import android.content.Context;

// Stand-in for the ad SDK's request bound to a context: ContextBoundProvider builds it, and nothing reads it yet.
final class ContextBoundRequest {
    final Context context;
    final AdRequestParams2 params;

    ContextBoundRequest(Context context, AdRequestParams2 params) {
        this.context = context;
        this.params = params;
    }
}
