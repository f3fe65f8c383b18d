/*
 * Gives each thread its own 32-byte heap buffer, made on first get().
 */
package app.ads2;

import java.nio.ByteBuffer;

final class ByteBufferHolder extends ThreadLocal<ByteBuffer> {
    ByteBufferHolder(Config config) {
    }

    @Override
    protected final ByteBuffer initialValue() {
        return ByteBuffer.allocate(32);
    }
}
