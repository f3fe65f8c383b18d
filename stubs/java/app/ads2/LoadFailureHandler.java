package app.ads2;

// Stand-in for the ad SDK's failure fallbacks of a queued ad load, which
// the first commit names alike: when AdLoaderPipeline's load fails the pipeline answers with no ad
// slot; when AdLoadTask gets no cache key it falls back to the request built the legacy way.
final class LoadFailureHandler<T> implements Transformer<Object, T> {
    private final AdLoadTask<?> task;

    LoadFailureHandler(AdLoaderPipeline<?, ?> pipeline) {
        this.task = null;
    }

    LoadFailureHandler(AdLoadTask<?> task) {
        this.task = task;
    }

    @Override
    public final T apply(Object failure) {
        if (this.task == null) {
            return null;
        }
        AdLog.error("", (Throwable) failure);
        AdLog.info("Failed to get a cache key, reverting to legacy flow.");
        this.task.loadedAd = new AdSettingsHolder(null, this.task.buildAdResponse());
        return (T) this.task.loadedAd;
    }
}
