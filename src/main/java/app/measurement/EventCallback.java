/*
 * Single-method callback given an event's source, name, parameters and timestamp.
 */
package app.measurement;

import android.os.Bundle;

public interface EventCallback {
    void onEvent(String source, String eventName, Bundle eventParams, long eventTimestamp);
}
