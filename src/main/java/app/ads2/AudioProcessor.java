/*
 * Contract for an audio stage: configure it with rate, channel count and encoding, feed buffers
 * through queueInput and read results from getOutput.
 */
package app.ads2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface AudioProcessor {
    /**
     * Zero-capacity direct buffer in native byte order.
     */
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    boolean configure(int sampleRate, int channelCount, int encoding) throws UnsupportedFormatException;

    void flush();

    int getOutputChannelCount();

    int getOutputEncoding();

    ByteBuffer getOutput();

    boolean isActive();

    boolean isEnded();

    void queueEndOfStream();

    void queueInput(ByteBuffer buffer);

    void reset();
}
