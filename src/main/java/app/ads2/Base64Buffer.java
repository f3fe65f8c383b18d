/*
 * Accumulates bytes as URL-safe Base64 text without line breaks, and turns the encoded text into a
 * String once, when toString is called.
 */
package app.ads2;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class Base64Buffer {
    /**
     * 4096 is only the starting capacity; the buffer grows as needed.
     */
    private ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream(4096);
    /**
     * The output has no line breaks.
     */
    private Base64OutputStream base64Stream = new Base64OutputStream(byteBuffer, Base64.URL_SAFE | Base64.NO_WRAP);

    public Base64Buffer() {}

    public final void write(byte[] bytes) throws IOException {
        base64Stream.write(bytes);
    }

    @Override
    public final String toString() {
        try {
            // Closing flushes the last partial 3-byte group and its padding, so text read before
            // this would be incomplete.
            base64Stream.close();
        } catch (IOException e) {
            AdLog.error("HashManager: Unable to convert to Base64.", e);
        }
        String tempStr = "";
        try {
            byteBuffer.close();
            tempStr = byteBuffer.toString();
        } catch (IOException e) {
            AdLog.error("HashManager: Unable to convert to Base64.", e);
        } finally {
            // Both streams are dropped here, so neither write nor toString may be called after the
            // first toString.
            byteBuffer = null;
            base64Stream = null;
        }
        return tempStr;
    }
}
