package analytics.internal;

import android.os.Bundle;
import android.os.IInterface;

public interface IEventHandler extends IInterface {

    int getEventCount();

    void dispatchEvent(String eventName, String eventType, Bundle params, long timestamp);
}
