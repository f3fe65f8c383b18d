/*
 * Lists media codecs through MediaCodecList, fetching the codec array lazily on first use of
 * either accessor and reusing it afterwards. The constructor flag picks ALL_CODECS or
 * REGULAR_CODECS.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class CodecInfoList implements CodecList {
  /**
   * Holds the MediaCodecList selector constant, not the boolean passed in.
   */
  private final int includeAll;
  private MediaCodecInfo[] codecInfos;

  public CodecInfoList(boolean includeAll) {
    this.includeAll = includeAll ? MediaCodecList.ALL_CODECS : MediaCodecList.REGULAR_CODECS;
  }

  @Override
  public final MediaCodecInfo getCodecInfo(int index) {
    ensureCodecs();
    return codecInfos[index];
  }

  @Override
  public final int getCodecCount() {
    ensureCodecs();
    return codecInfos.length;
  }

  private final void ensureCodecs() {
    if (codecInfos == null) {
      codecInfos = new MediaCodecList(includeAll).getCodecInfos();
    }
  }

  @Override
  public final boolean isHardwareAccelerated() {
    return true;
  }

  @Override
  public final boolean supportsCodec(String name, MediaCodecInfo.CodecCapabilities capabilities) {
    // A codec counts as supported only when its capabilities report secure playback; the name
    // argument is not consulted.
    return capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback);
  }
}
