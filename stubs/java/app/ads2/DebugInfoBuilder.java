package app.ads2;

import android.content.Context;

// Stand-in for the ad SDK's debug info holder: what NativeAdMapper fills from an ad response (debug dialog, debug signals, SDK version, request id).
public final class DebugInfoBuilder {
    private final Context context;
    private String debugDialog;
    private String debugSignals;
    private String afmaVersion;
    private String requestId;

    public DebugInfoBuilder(Context context) {
        this.context = context;
    }

    public final void setDebugDialog(String debugDialog) {
        this.debugDialog = debugDialog;
    }

    public final void setDebugSignals(String debugSignals) {
        this.debugSignals = debugSignals;
    }

    public final void setAfmaVersion(String afmaVersion) {
        this.afmaVersion = afmaVersion;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
