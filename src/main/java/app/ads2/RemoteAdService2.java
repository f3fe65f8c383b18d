/*
 * Binder interface for a remote ad service: queries for enabled state, token and ad id, plus
 * request and event calls.
 */
package app.ads2;

import android.os.IInterface;

public interface RemoteAdService2 extends IInterface {
    boolean isEnabled();
    String getToken();
    String getAdId();
    void onEvent(AdRequestParcel request, int eventType);
    void onRequest(AdRequestParcel request);
}
