package app.ads2;

// Stand-in for the ad SDK's extractor factory (not in the first commit): makes the extractors to try on a media input.
public interface TrackSource {
    MediaExtractor[] getTracks();
}
