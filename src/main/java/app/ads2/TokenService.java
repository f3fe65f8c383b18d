/*
 * Binder interface that returns a session id and an auth token as strings.
 */
package app.ads2;

import android.os.IInterface;

public interface TokenService extends IInterface {
    String getSessionId();
    String getAuthToken();
}
