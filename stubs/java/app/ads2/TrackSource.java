package app.ads2;

// Stand-in for the ad SDK's extractor factory: makes the extractors to try on a media input.
public interface TrackSource {
    MediaExtractor[] getTracks();
}
