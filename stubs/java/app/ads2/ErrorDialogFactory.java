// Stand-in for the ad SDK's in-app debug session: no debug session is
// started here, so there is no session token, debug mode is off and no debug signals are sent.
package app.ads2;

import android.content.Context;

public final class ErrorDialogFactory {
    public String getBaseParams() {
        return null;
    }

    public boolean getExtraParams() {
        return false;
    }

    public boolean sendDebugSignals(Context context, String afmaVersion, String debugSignals, String requestId) {
        return false;
    }
}
