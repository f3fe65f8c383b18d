package app.ads2;

// Stand-in for the ad SDK's per-request component: builds the components of one ad from its settings and its view module or delayed-render task.
public interface CacheResult {
    AdComponents createComponents(AdSettings settings, ViewHolderBundle views);

    AdComponents createAdComponent(AdSettings settings, TaskPair task);

    CachedFetcher<AdViewAdapter> getFetcher();

    ListenerSet getListenerSet();
}
