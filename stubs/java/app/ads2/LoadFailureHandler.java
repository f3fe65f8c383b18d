package app.ads2;

// Stand-in for the ad SDK's failure fallback of a queued ad load (not in the first commit): when
// AdLoaderPipeline's load fails, the pipeline answers with no ad slot instead of the failure.
final class LoadFailureHandler implements Transformer<Exception, Object> {
    private final AdLoaderPipeline<?, ?> pipeline;

    LoadFailureHandler(AdLoaderPipeline<?, ?> pipeline) {
        this.pipeline = pipeline;
    }

    @Override
    public final Object apply(Exception exception) {
        return null;
    }
}
