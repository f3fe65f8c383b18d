// Stand-in for the ad SDK's alternate extractor list (chosen only under AdFlags.extractorFlag, off by default): its extractors are not in the first commit either, so it offers none and an input fails as unsupported.
package app.ads2;

final class AlternateExtractors implements TrackSource {
    static final TrackSource INSTANCE = new AlternateExtractors();

    private AlternateExtractors() {
    }

    @Override
    public MediaExtractor[] getTracks() {
        return new MediaExtractor[0];
    }
}
