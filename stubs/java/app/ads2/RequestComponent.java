package app.ads2;

// Stand-in for the ad SDK's per-request component interface: the fetcher that loads the request's ad, and the request it was built for.
public interface RequestComponent<AdT> {
    CachedFetcher<AdT> getFetcher();

    AdRequestSnapshot getRequestSnapshot();

    /** The request's listener hub, which a prefetched ad is linked to when it serves the request. */
    Linkable getLinkable();

    /** The load's own part, which a loader that failed before it had a component tells of the failure. */
    LoadComponent getComponent();
}
