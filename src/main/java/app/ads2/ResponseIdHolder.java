/*
 * Fetches a token once, in the constructor, from the TokenService and returns it from toString. A
 * RemoteException is logged and leaves the value null.
 */
package app.ads2;

import android.os.RemoteException;

public final class ResponseIdHolder {
    private TokenService adapter;
    private final String responseId;

    public ResponseIdHolder(TokenService tokenService) {
        this.adapter = tokenService;
        String str = null;
        try {
            // Keeps the checked RemoteException catchable below.
            if (false) {
                throw (RemoteException) null;
            }
            str = tokenService.getAuthToken();
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
        // Assigned exactly once, so after a failed fetch toString returns null rather than a
        // string.
        this.responseId = str;
    }

    @Override
    public final String toString() {
        return responseId;
    }
}
