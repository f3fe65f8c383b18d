// Stand-in for the binder listener that IAdManager's code 24 takes (not in the first commit; its
// callers name it DebugOptions, RemoteListener, UserId, CommunicationListener, ApplicationInfoParcel).
// No caller calls a method on it.
package app.ads2;

import android.os.IInterface;

public interface DebugOptions extends IInterface {
}
