// Stand-in for the collaborator of the ad SDK's service registry that AdServiceLocator holds as its
// metrics logger. The SDK's start-up hands it the context and the SDK
// version; it starts nothing.
package app.ads2;

import android.content.Context;

public final class MetricsLogger {
    public void initialize(Context context, String afmaVersion) {
    }
}
