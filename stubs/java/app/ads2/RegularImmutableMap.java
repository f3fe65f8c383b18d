package app.ads2;

// Stand-in for the ad SDK's array-backed immutable map: keys and values alternate in one array, as ImmutableMapEntrySet and KeyValueList read it.
final class RegularImmutableMap<K, V> extends ImmutableMap<K, V> {
    private final transient Object[] keysAndValues;
    private final transient int size;

    private RegularImmutableMap(Object[] keysAndValues, int size) {
        this.keysAndValues = keysAndValues;
        this.size = size;
    }

    static <K, V> RegularImmutableMap<K, V> create(int size, Object[] keysAndValues) {
        return new RegularImmutableMap<>(keysAndValues, size);
    }

    @Override
    public V get(Object key) {
        if (key == null) {
            return null;
        }
        for (int index = 0; index < this.size; index++) {
            if (key.equals(this.keysAndValues[index * 2])) {
                return (V) this.keysAndValues[index * 2 + 1];
            }
        }
        return null;
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    EntryCollection<Entry<K, V>> createEntrySet() {
        return new ImmutableMapEntrySet<>(this, this.keysAndValues, 0, this.size);
    }

    @Override
    EntryCollection<K> createKeySet() {
        ImmutableList<K> keys = (ImmutableList) new KeyValueList(this.keysAndValues, 0, this.size);
        return new EntryCollection<K>() {
            @Override
            public ReadOnlyIterator<K> unmodifiableIterator() {
                return keys.unmodifiableIterator();
            }

            @Override
            public java.util.Iterator<K> iterator() {
                return unmodifiableIterator();
            }

            @Override
            public boolean contains(Object object) {
                return get(object) != null;
            }

            @Override
            boolean isPartialView() {
                return true;
            }

            @Override
            ImmutableList<K> createAsList() {
                return keys;
            }

            @Override
            public int size() {
                return RegularImmutableMap.this.size;
            }
        };
    }

    @Override
    ValueCollection<V> createValues() {
        return (ImmutableList) new KeyValueList(this.keysAndValues, 1, this.size);
    }
}
