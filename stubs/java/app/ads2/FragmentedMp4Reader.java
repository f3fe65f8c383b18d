package app.ads2;

// Stand-in for the ad SDK's fragmented MP4 extractor: it recognises no input, so a video it would read fails as unsupported.
final class FragmentedMp4Reader implements MediaExtractor {
    @Override
    public final void init() {
    }

    @Override
    public final boolean read(StreamInput streamInput) {
        return false;
    }

    @Override
    public final int readSample(StreamInput streamInput, LongHolder longHolder) {
        return -1;
    }

    @Override
    public final void setSeekMap(UnderlayHost underlayHost) {
    }

    @Override
    public final void seek(long position, long timeUs) {
    }
}
