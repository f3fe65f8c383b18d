package app.ads2;

import android.util.Base64;

// Stand-in for the ad SDK's byte encoder: bytes as one line of Base64,
// URL-safe when asked, and back.
public final class ByteEncoder {
    private ByteEncoder() {
    }

    public static String encode(byte[] bytes) {
        return encode(bytes, false);
    }

    public static String encode(byte[] bytes, boolean urlSafe) {
        return Base64.encodeToString(bytes, urlSafe ? Base64.URL_SAFE | Base64.NO_WRAP : Base64.NO_WRAP);
    }

    public static byte[] decode(String encoded, boolean urlSafe) {
        return Base64.decode(encoded, urlSafe ? Base64.URL_SAFE | Base64.NO_WRAP : Base64.NO_WRAP);
    }
}
