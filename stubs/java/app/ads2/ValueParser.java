package app.ads2;

import android.media.MediaCodecInfo;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the ad SDK's video decoder lookup: the names of the platform's decoders for a MIME type, read through CodecInfoList.
final class ValueParser {
    private ValueParser() {
    }

    static List<String> parse(String mimeType) {
        List<String> decoders = new ArrayList<>();
        CodecList codecs = new CodecInfoList(false);
        for (int i = 0; i < codecs.getCodecCount(); i++) {
            MediaCodecInfo info = codecs.getCodecInfo(i);
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    decoders.add(info.getName());
                    break;
                }
            }
        }
        return decoders;
    }
}
