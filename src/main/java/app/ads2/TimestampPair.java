/*
 * Holds two long values, both -1 when unset, stored in SettingsMap form under integer keys 0 and
 * 1; the string constructor fills them by deserializing.
 */
package app.ads2;

import java.util.HashMap;

public final class TimestampPair extends SettingsMap<Integer, Long> {

	public long startValue;

	public long endValue;

	public TimestampPair() {
		startValue = -1;
		endValue = -1;
	}

	public TimestampPair(String value) {
		this();
		deserialize(value);
	}

	@Override
    protected final void deserialize(String value) {
        HashMap hashMap = parseMap(value);
        // When parseMap returns null, both fields keep their -1 defaults.
        if (hashMap != null) {
			startValue = ((Long)hashMap.get(0)).longValue();
			endValue = ((Long)hashMap.get(1)).longValue();
        }
    }

	@Override
	protected final HashMap<Integer, Long> serialize() {
		HashMap hashMap = new HashMap();
		hashMap.put(0, startValue);
		hashMap.put(1, endValue);
		return hashMap;
	}
}
