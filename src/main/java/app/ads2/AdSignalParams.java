package app.ads2;

import java.util.HashMap;

public final class AdSignalParams extends SettingsMap<Integer, Object> {
    /**
     * "E" and -1 mark absent fields. deserialize writes the same defaults for missing keys.
     */
    public String type = "E";
    public long timestamp = -1;
    public String sessionId = "E";
    public String adUnitId = "E";
    public String extraInfo = "E";

    public AdSignalParams() {
    }

    public AdSignalParams(String str) {
        this();
        deserialize(str);
    }

    @Override // app.ads2.SettingsMap
    protected final void deserialize(String str) {
        // Keys 0 to 4 hold type, timestamp, sessionId, adUnitId and extraInfo. serialize uses the same
        // keys, so changing one side breaks the round trip.
        HashMap map = SettingsMap.parseMap(str);
        // If the string yields no map, every field keeps its default.
        if (map != null) {
            type = map.get(0) == null ? "E" : (String) map.get(0);
            timestamp = map.get(1) == null ? -1 : ((Long) map.get(1)).longValue();
            sessionId = map.get(2) == null ? "E" : (String) map.get(2);
            adUnitId = map.get(3) == null ? "E" : (String) map.get(3);
            extraInfo = map.get(4) == null ? "E" : (String) map.get(4);
        }
    }

    @Override // app.ads2.SettingsMap
    protected final HashMap<Integer, Object> serialize() {
        HashMap<Integer, Object> hashMap = new HashMap<>();
        hashMap.put(0, type);
        hashMap.put(4, extraInfo);
        hashMap.put(3, adUnitId);
        hashMap.put(2, sessionId);
        hashMap.put(1, Long.valueOf(timestamp));
        return hashMap;
    }
}
