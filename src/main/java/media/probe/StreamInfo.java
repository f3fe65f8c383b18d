/*
 * Holds one parsed stream's type code, codec text and metadata, and sorts video streams into still
 * images or real video.
 */
package media.probe;

import java.util.Collections;
import java.util.Map;

public class StreamInfo {

    // 0 = video, 1 = audio, 2 = subtitles
    private int type;

    private String codec;

    private Map<String, String> metadata;


    public StreamInfo(int type, String codec, Map<String, String> metadata) {
        this.type = type;
        this.codec = codec;
        this.metadata = Collections.unmodifiableMap(metadata);
    }

    public boolean isImage() {
        // This is a case-sensitive substring test on the full codec text, so an mjpeg video stream
        // also counts as an image.
        return isVideo() && (codec.contains("png") || codec.contains("jpeg"));
    }

    public boolean isPureVideo() {
        return isVideo() && !isImage();
    }

    public boolean isVideo() {
        return type == 0;
    }
}
