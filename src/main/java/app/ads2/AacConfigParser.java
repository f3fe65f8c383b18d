package app.ads2;

import android.util.Pair;
import com.google.android.exoplayer2.util.ParsableBitArray;

/** Utility methods for parsing AAC Audio files. */
public final class AacConfigParser {

  /**
   * Four-byte start code 0,0,0,1 placed before NAL data.
   */
  private static final byte[] NAL_START_CODE = new byte[] {0, 0, 0, 1};

  /**
   * Indexed by the 4-bit frequency index. Its 13 entries cover indices 0 to 12.
   */
  private static final int[] SAMPLE_RATES = new int[] {96000, 88200, 64000, 48000, 44100, 32000,
      24000, 22050, 16000, 12000, 11025, 8000, 7350};
  /**
   * Indexed by the 4-bit channel configuration. -1 marks configurations this parser rejects.
   */
  private static final int[] CHANNEL_COUNTS = new int[] {0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1,
      7, 8, -1, 8, -1};

  private static int readAudioObjectType(ParsableBitArray bitReader) {
    int audioObjectType = bitReader.readBits(5);
    // 31 is an escape value. The real type is 32 plus the next 6 bits, so 32 to 95.
    if (audioObjectType == 31) {
      audioObjectType = 32 + bitReader.readBits(6);
    }
    return audioObjectType;
  }

  private static int readSampleRate(ParsableBitArray bitReader) {
    int sampleRate;
    int frequencyIndex = bitReader.readBits(4);
    // 15 means an explicit 24-bit rate follows. Indices 13 and 14 fail the check.
    if (frequencyIndex == 15) {
      sampleRate = bitReader.readBits(24);
    } else {
      Preconditions.checkArgument(frequencyIndex < 13);
      sampleRate = SAMPLE_RATES[frequencyIndex];
    }
    return sampleRate;
  }

  /**
   * Prepends NAL Start code bytes to the beginning of an array.
   *
   * @param data Input byte array.
   * @param offset Offset within the input data array.
   * @param length Number of bytes of data.
   * @return Byte array with NAL Start code bytes prepended.
   */
  public static byte[] prependNalStartCode(byte[] data, int offset, int length) {
    // For example, length 10 gives a 14-byte array. offset plus length must lie within data.
    byte[] adtsData = new byte[NAL_START_CODE.length + length];
    System.arraycopy(NAL_START_CODE, 0, adtsData, 0, NAL_START_CODE.length);
    System.arraycopy(data, offset, adtsData, NAL_START_CODE.length, length);
    return adtsData;
  }

  /**
   * Parses an AAC audio specific config.
   *
   * @param audioSpecificConfig byte array containing the AAC specific config data.
   * @return Pair of integers containing the sample rate and the channel count.
   */
  public static Pair<Integer, Integer> parseAudioSpecificConfig(byte[] audioSpecificConfig) {
    ParsableBitArray bitArray = new ParsableBitArray(audioSpecificConfig);
    int audioObjectType = readAudioObjectType(bitArray);
    int sampleRate = readSampleRate(bitArray);
    int channelConfig = bitArray.readBits(4);
    // Types 5 and 29 carry an extension rate that replaces the first one. For example, extension
    // index 3 gives 48000.
    if (audioObjectType == 5 || audioObjectType == 29) {
      sampleRate = readSampleRate(bitArray);
      // The channel configuration is read again only when the next type is 22.
      if (readAudioObjectType(bitArray) == 22) {
        channelConfig = bitArray.readBits(4);
      }
    }
    // Four bits always index the table (0 to 15). For example, 2 gives 2 channels, while 8 gives
    // -1 and throws.
    int channelCount = CHANNEL_COUNTS[channelConfig];
    Preconditions.checkArgument(channelCount != -1);
    return Pair.create(sampleRate, channelCount);
  }
}
