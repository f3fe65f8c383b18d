package app.ads2;

/**
 * Creates the extractors to try on an input.
 */
final class ExtractorListFactory implements TrackSource {
  static final TrackSource INSTANCE = new ExtractorListFactory();

  private ExtractorListFactory() {}

  @Override
  public final MediaExtractor[] getTracks() {
    // New readers on every call, so parsing state is never shared between inputs.
    return new MediaExtractor[] {
        new FragmentedMp4Reader(),
        new MatroskaReader(), new Mp4Reader(),
    };
  }
}
