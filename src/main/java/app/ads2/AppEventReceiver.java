/*
 * Binder-capable callback that receives app events as a name and a payload string.
 */
package app.ads2;

import android.os.IInterface;

public interface AppEventReceiver extends IInterface {
    void onAppEvent(String eventName, String payload);
}
