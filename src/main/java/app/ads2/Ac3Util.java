/*
 * Reads channel count and sample rate from AC-3 and E-AC-3 header bytes and builds an audio track
 * format from them, and derives per-frame sample counts. Both parse methods read from the reader's
 * current position and advance it. The lookup tables turn small bit fields into values. Header
 * layouts follow the AC-3 and E-AC-3 bitstream formats.
 */
package app.ads2;

import java.nio.ByteBuffer;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class Ac3Util {

    private static final int[] SAMPLE_RATES = {48000, 44100, 32000};
    private static final int[] HALF_SAMPLE_RATES = {24000, 22050, 16000};
    private static final int[] CHANNEL_COUNTS = {2, 1, 2, 3, 3, 4, 4, 5};
    private static final int[] BITRATES = {
            32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};
    private static final int[] FRAME_SIZE_WORDS = {
            69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253,
            1393
    };
    private static final int[] BLOCKS_PER_SYNCFRAME = {1, 2, 3, 6};

    public static MediaTrackFormat parseAc3Format(
            ParsableByteArray data, String trackId, String language, DrmInitData drmInitData) {

        // The top two bits of the first byte select the sample rate. The table has three entries,
        // so a code of 3 raises ArrayIndexOutOfBoundsException.
        int sampleRateCode = (data.readUnsignedByte() & 0xC0) >> 6;
        int sampleRate = SAMPLE_RATES[sampleRateCode];
        int nextByte = data.readUnsignedByte();
        // Bits 5 to 3 pick the base channel count and bit 2 adds one. For example, 0x3C gives
        // index 7, so 5 channels, plus 1 for 6.
        int channelCount = CHANNEL_COUNTS[(nextByte & 0x38) >> 3];

        if ((nextByte & 0x04) != 0) {
            channelCount++;
        }

        return MediaTrackFormat.createAudioFormatWithOptions(
                trackId,
                "audio/ac3",
                null,
                -1,
                -1,
                channelCount,
                sampleRate,
                null,
                drmInitData,
                0,
                language);
    }

    public static MediaTrackFormat parseEAc3Format(
            ParsableByteArray data, String trackId, String language, DrmInitData drmInitData) {

        // The first two bytes are skipped, so the rate code comes from the third byte.
        data.skipBytes(2);

        int sampleRateCode = (data.readUnsignedByte() & 0xC0) >> 6;
        int sampleRate = SAMPLE_RATES[sampleRateCode];
        int secondByte = data.readUnsignedByte();
        // Here bits 3 to 1 index the channel table and bit 0 adds one. For example, 0x0F gives
        // index 7, so 5, plus 1 for 6.
        int channelCount = CHANNEL_COUNTS[(secondByte & 0x0E) >> 1];

        if ((secondByte & 0x01) != 0) {
            channelCount++;
        }

        return MediaTrackFormat.createAudioFormatWithOptions(
                trackId,
                "audio/eac3",
                null,
                -1,
                -1,
                channelCount,
                sampleRate,
                null,
                drmInitData,
                0,
                language);
    }

    public static int getSamplesPerFrame() {
        // This is a fixed 1536, however the stream is laid out.
        return 6 * 256;
    }

    public static int getAc3FrameSize(ByteBuffer b) {
        // The byte is read with an absolute index, so the buffer's position is left unchanged.
        byte raw = b.get(b.position() + 4);
        int field1 = (raw & 0xC0) >> 6;
        // A two-bit field of 3 forces the last entry, 6 blocks. Otherwise bits 5 to 4 choose the
        // entry. For example, 0xC0 gives 6 blocks and a result of 1536, and 0x10 gives 2 blocks
        // and a result of 512.
        int numBlocks = BLOCKS_PER_SYNCFRAME[field1 == 0x03 ? 3 : (raw & 0x30) >> 4];
        return numBlocks * 128 * 2;
    }
}
