/*
 * One-method listener receiving source, origin, parameter bundle and event timestamp.
 */
package app.measurement;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String source, String origin, Bundle params, long eventTimestamp);
}
