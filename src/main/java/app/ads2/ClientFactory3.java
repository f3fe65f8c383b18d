/*
 * Produces MediaCodecInfo values, either a default one or one looked up from a string and a flag,
 * which may throw MediaCodecQueryException.
 */
package app.ads2;

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;

public interface ClientFactory3 {
    public static final ClientFactory3 DEFAULT = new DefaultClientFactory();

    MediaCodecInfo createDefault();

    MediaCodecInfo create(String str, boolean preferProgressive) throws MediaCodecQueryException;
}
