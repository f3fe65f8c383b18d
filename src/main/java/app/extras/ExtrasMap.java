/*
 * Deprecated holder of named extras in a HashMap; getExtra returns null for any name that is not
 * present.
 */
package app.extras;

import java.util.HashMap;

import mediation.listener.LegacyMediationMarker;

@Deprecated
public final class ExtrasMap implements LegacyMediationMarker {

    private final HashMap<String, Object> extras = new HashMap<>();

    public final Object getExtra(String name) {
        return extras.get(name);
    }

}
