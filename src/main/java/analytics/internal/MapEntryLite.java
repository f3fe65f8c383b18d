package analytics.internal;

/**
 * Empty placeholder type for map entries.
 */
public final class MapEntryLite<K, V> {
}
