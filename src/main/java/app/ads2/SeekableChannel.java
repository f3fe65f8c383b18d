/*
 * Closeable byte channel with an explicit position: read into buffers, seek, map a region and
 * query the size.
 */
package app.ads2;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public interface SeekableChannel extends Closeable {
    @Override
    void close();

    ByteBuffer map(long offset, long size) throws IOException;

    long position();

    int read(ByteBuffer buffer);

    void seek(long position);

    long size();
}
