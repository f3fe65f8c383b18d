package app.ads2;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

// Stand-in for the ad SDK's media player copy's default codec selector: asks the platform's codecs through the served MediaCodecUtil.
final class DefaultClientFactory implements ClientFactory3 {
    @Override
    public MediaCodecInfo createDefault() {
        try {
            return MediaCodecUtil.getDecryptOnlyDecoderInfo();
        } catch (MediaCodecUtil.DecoderQueryException e) {
            return null;
        }
    }

    @Override
    public MediaCodecInfo create(String mimeType, boolean requiresSecureDecoder) throws MediaCodecQueryException {
        try {
            return MediaCodecUtil.getDecoderInfo(mimeType, requiresSecureDecoder, false);
        } catch (MediaCodecUtil.DecoderQueryException e) {
            throw new MediaCodecQueryException(e);
        }
    }
}
