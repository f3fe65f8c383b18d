/*
 * Binder contract to count events and dispatch one, implemented by EventHandlerProxy.
 */
package analytics.internal;

import android.os.Bundle;
import android.os.IInterface;

public interface IEventHandler extends IInterface {

    int getEventCount();

    void dispatchEvent(String origin, String name, Bundle params, long timestamp);
}
