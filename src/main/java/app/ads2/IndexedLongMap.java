/*
 * Maps eleven nullable Long fields to and from a string through SettingsMap: the constructor
 * parses with parseMap into the fields, and serialize rebuilds an Integer-keyed map from them.
 */
package app.ads2;

import java.util.HashMap;

/**
 * Keys 0 through 10 map to the public fields. serialize always yields all eleven keys, with null for
 * unset fields.
 */
public final class IndexedLongMap extends SettingsMap<Integer, Long> {

    public Long value0;
    public Long value1;
    public Long value2;
    public Long value3;
    public Long value4;
    public Long value5;
    public Long value6;
    public Long value7;
    public Long value8;
    public Long value9;
    public Long value10;

    public IndexedLongMap(String source) {
        super();
        // Fields are filled during construction. If parseMap returns null, they all stay null.
        this.deserialize(source);
    }

    @Override
    protected final void deserialize(String source) {
        HashMap map = SettingsMap.parseMap(source);
        if (map != null) {
            // Keys are looked up as boxed Integers; a value under them that is not a Long throws
            // ClassCastException, and a missing key leaves the field null.
            this.value0 = (Long) map.get(0);
            this.value1 = (Long) map.get(1);
            this.value2 = (Long) map.get(2);
            this.value3 = (Long) map.get(3);
            this.value4 = (Long) map.get(4);
            this.value5 = (Long) map.get(5);
            this.value6 = (Long) map.get(6);
            this.value7 = (Long) map.get(7);
            this.value8 = (Long) map.get(8);
            this.value9 = (Long) map.get(9);
            this.value10 = (Long) map.get(10);

        }
    }

    @Override
    protected final HashMap<Integer, Long> serialize() {
        // A new map on each call, so later field changes do not alter a map already returned.
        HashMap<Integer, Long> map = new HashMap<>();
        map.put(0, this.value0);
        map.put(1, this.value1);
        map.put(2, this.value2);
        map.put(3, this.value3);
        map.put(4, this.value4);
        map.put(5, this.value5);
        map.put(6, this.value6);
        map.put(7, this.value7);
        map.put(8, this.value8);
        map.put(9, this.value9);
        map.put(10, this.value10);
        return map;
    }

}
