/*
 * Calls a remote IMuteThisAdReason binder: transaction 1 returns the auth token string and
 * transaction 2 the session id, each read from a reply parcel that is recycled afterward.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

public final class MuteReasonProxy extends RemoteInterfaceBase implements TokenService {
    MuteReasonProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IMuteThisAdReason");
    }

    @Override
    public final String getSessionId() {
        Parcel args = obtainRequestParcel();
        // The reply is recycled only after the string has been read from it.
        Parcel response = transactForReply(2, args);
        String sessionId = response.readString();
        response.recycle();
        return sessionId;
    }

    @Override
    public final String getAuthToken() {
        Parcel args = obtainRequestParcel();
        Parcel response = transactForReply(1, args);
        String token = response.readString();
        response.recycle();
        return token;
    }
}
