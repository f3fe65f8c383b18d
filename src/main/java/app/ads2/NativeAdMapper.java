/*
 * Turns an AdResponse2 into a DebugInfoBuilder for the stored context. It copies the response's
 * debug dialog and debug signals, as a string, plus the afma version and the snapshot's request
 * id. Each apply call creates a fresh builder.
 */
package app.ads2;

import android.content.Context;

final class NativeAdMapper implements Transformer {
    private final Context context;
    private final VersionInfo versionInfo;
    private final AdRequestSnapshot snapshot;

    NativeAdMapper(Context context, VersionInfo versionInfo, AdRequestSnapshot snapshot) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.snapshot = snapshot;
    }

    @Override
    public final Object apply(Object data) {
        AdResponse2 adResponse = (AdResponse2) data;
        DebugInfoBuilder builder = new DebugInfoBuilder(this.context);
        builder.setDebugDialog(adResponse.debugDialogString);
        builder.setDebugSignals(adResponse.debugSignals.toString());
        builder.setAfmaVersion(this.versionInfo.afmaVersion);
        builder.setRequestId(this.snapshot.requestId);
        return builder;
    }
}
