// Stand-in for the ad SDK's sample extras holder: what
// SampleRingBuffer.readData hands back besides the buffer, the sample's size (flags), its byte
// offset (timeUs), the offset that follows it (nextTimeUs) and its encryption data.
package app.ads2;

import com.google.android.exoplayer2.extractor.TrackOutput.CryptoData;

public final class SampleExtrasHolder {
    public int flags;
    public long timeUs;
    public long nextTimeUs;
    public CryptoData cryptoData;
}
