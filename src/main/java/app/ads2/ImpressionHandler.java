/*
 * Logs ad requests through a FirebaseBridge when field pairs arrive; ad responses are ignored.
 */
package app.ads2;

import android.content.Context;
import android.text.TextUtils;

final class ImpressionHandler implements Callback6 {
    private final Context context;
    private final FirebaseBridge listener;

    ImpressionHandler(Context context2, FirebaseBridge bridge) {
        this.context = context2;
        this.listener = bridge;
    }

    @Override
    public final void onAdResponse(AdResponseParcel parcel) {
    }

    @Override
    public final void onFieldPair(FieldPair fieldPair) {
        // Skips pairs whose query id is null or empty. Otherwise the listener is initialized with
        // the request info before the request is logged with that id.
        if (!TextUtils.isEmpty(fieldPair.secondary.common.gwsQueryId)) {
            this.listener.initializeListener(this.context, fieldPair.primary.delegate.adRequestInfo);
            this.listener.logAdRequest(this.context, fieldPair.secondary.common.gwsQueryId);
        }
    }
}
