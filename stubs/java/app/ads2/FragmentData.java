package app.ads2;

// Stand-in for the ad SDK's per-fragment sample data of an MP4 track: what
// ParserState clears between fragments.
final class FragmentData {
    int sampleCount;
    long decodeTimeUs;
    boolean hasEncryptionData;
    boolean encryptionDataPending;
    Packet encryptionBox;
}
