/*
 * Named channel writer that takes a buffer and a position, and can attach a marker.
 */
package app.ads2;

import java.nio.ByteBuffer;

public interface Transport {
   void write(SeekableChannel channel, ByteBuffer buffer, long position, StreamReader reader);

   void attach(Marker2 marker);

   String getName();
}
