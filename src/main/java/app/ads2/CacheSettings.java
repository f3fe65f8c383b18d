/*
 * Holds three settings stored as a map keyed 0 to 2. serialize writes timeout, enabled and verbose
 * under those keys, and deserialize reads them back from a string via SettingsMap.parseMap.
 */
package app.ads2;

import java.util.HashMap;

public final class CacheSettings extends SettingsMap<Integer, Object> {
    public Boolean enabled;
    public Long timeout;
    public Boolean verbose;

    @Override
    protected final void deserialize(String value) {
        HashMap map = SettingsMap.parseMap(value);
        // A null parse leaves all three fields null; a value of the wrong type makes its cast
        // throw ClassCastException.
        if (map != null) {
            this.timeout = (Long) map.get(0);
            this.enabled = (Boolean) map.get(1);
            this.verbose = (Boolean) map.get(2);
        }
    }

    @Override
    protected final HashMap<Integer, Object> serialize() {
        HashMap<Integer, Object> hashMap = new HashMap<>();
        hashMap.put(0, this.timeout);
        hashMap.put(1, this.enabled);
        hashMap.put(2, this.verbose);
        return hashMap;
    }

    public CacheSettings(String value) {
        deserialize(value);
    }
}
