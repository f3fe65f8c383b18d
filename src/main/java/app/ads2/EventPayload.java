/*
 * Holds an event name, an origin and a parameter Bundle. The origin is private and has no accessor
 * in this class.
 */
package app.ads2;

import android.os.Bundle;

public final class EventPayload {
    public final String name;
    private final String origin;
    public final Bundle params;

    public EventPayload(String name, String origin, Bundle params) {
        this.name = name;
        this.origin = origin;
        this.params = params;
    }
}
