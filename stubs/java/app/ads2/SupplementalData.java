package app.ads2;

// Stand-in for the ad SDK's media player copy's per-sample side data holder: DecoderInputBuffer creates one; no member of it is read.
public final class SupplementalData {
}
