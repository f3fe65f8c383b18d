/*
 * Checked exception wrapping a cause under a fixed codec-query message.
 */
package app.ads2;

public final class MediaCodecQueryException extends Exception {
    MediaCodecQueryException(Throwable cause) {
        super("Failed to query underlying media codecs", cause);
    }
}
