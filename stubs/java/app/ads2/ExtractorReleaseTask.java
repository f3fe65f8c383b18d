package app.ads2;

// Stand-in for the ad SDK's extractor period release: run by the loader as
// it shuts down, it releases the selected extractor and disables the period's sample queues.
final class ExtractorReleaseTask implements Runnable {
    private final ExtractorMediaPeriod owner;
    private final ExtractorHolder extractorHolder;

    ExtractorReleaseTask(ExtractorMediaPeriod owner, ExtractorHolder extractorHolder) {
        this.owner = owner;
        this.extractorHolder = extractorHolder;
    }

    @Override
    public final void run() {
        extractorHolder.release();
        for (int i = 0; i < owner.sampleQueues.size(); i++) {
            owner.sampleQueues.valueAt(i).disable();
        }
    }
}
