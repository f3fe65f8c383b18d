package app.ads2;

// Stand-in for the ad SDK's cache key step of a queued ad load (not in the first commit): the
// request that came back with its cache key is kept as AdLoadTask's loaded ad, keyed by that key.
final class LoadResultFunction implements Transformer<AdResponseParcel, AdSettingsHolder> {
    private final AdLoadTask<?> task;

    LoadResultFunction(AdLoadTask<?> task) {
        this.task = task;
    }

    @Override
    public final AdSettingsHolder apply(AdResponseParcel request) {
        this.task.loadedAd = new AdSettingsHolder(request, new StringKey(request.debugInfo));
        return this.task.loadedAd;
    }
}
