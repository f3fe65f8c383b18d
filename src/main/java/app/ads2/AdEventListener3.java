package app.ads2;

import android.os.IInterface;

/**
 * Binder-backed listener for app events, each carrying two strings.
 */
public interface AdEventListener3 extends IInterface {
    void onAppEvent(NamedEntry namedEntry, String str, String str2);
}
