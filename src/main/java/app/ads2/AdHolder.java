/*
 * Mutable, unsynchronized holder for a loaded ad, its loader, response info and load time.
 */
package app.ads2;

public final class AdHolder<AdT extends BaseAdapter> {
    public AdT ad;
    public CachedFetcher<AdT> adLoader;
    public FieldPair responseInfo;
    public long loadTime;
}
