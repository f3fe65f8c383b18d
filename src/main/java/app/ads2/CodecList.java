/*
 * Lists media codecs by count and index, checks MIME support against capabilities, and reports
 * hardware acceleration.
 */
package app.ads2;

import android.media.MediaCodecInfo;

interface CodecList {

  int getCodecCount();

  MediaCodecInfo getCodecInfo(int index);

  boolean supportsCodec(String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

  boolean isHardwareAccelerated();
}
