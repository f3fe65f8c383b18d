package app.ads2;

import com.google.android.exoplayer2.extractor.TrackOutput.CryptoData;
import com.google.common.base.Preconditions;

/**
 * Holds state corresponding to a single output track.
 */
final class ParserState {
    public final FragmentData sampleInfo;
    public final SampleOutput output;
    public SampleDefaults encryption;
    public Packet pendingTrack;
    public int sampleIndex;
    public int chunkIndex;
    public int trackIndex;
    public CryptoData cryptoInfo;
    public MediaTrack format;

    public ParserState(SampleOutput output) {
        // Created once and cleared in place by reset, never replaced.
        sampleInfo = new FragmentData();
        this.output = output;
    }

    /**
     * Clears the fragment data and the position in the track.
     */
    public final void reset() {
        // Clears per-fragment data and positions but keeps format, encryption and output, so the
        // track setup survives between fragments.
        FragmentData fragment = sampleInfo;
        fragment.sampleCount = 0;
        fragment.decodeTimeUs = 0L;
        fragment.hasEncryptionData = false;
        fragment.encryptionDataPending = false;
        fragment.encryptionBox = null;
        sampleIndex = 0;
        chunkIndex = 0;
        trackIndex = 0;
        cryptoInfo = null;
        pendingTrack = null;
    }

    /**
     * Sets the track and its sample defaults, then resets the state.
     */
    public final void setFormats(MediaTrack format, SampleDefaults encryption) {
        // Null format or defaults throw before the output or the state is touched.
        this.format = Preconditions.checkNotNull(format);
        this.encryption = Preconditions.checkNotNull(encryption);
        output.setFormat(format.mediaFormat);
        reset();
    }
}
