/*
 * Keeps a box's content as its raw buffer and moves the position to the limit, marking all content
 * as read.
 */
package app.ads2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class BufferConsumer extends Mp4Box {
  private ByteBuffer buffer;

  public BufferConsumer(String type) {
    super(type);
  }

  @Override
  public final void parseContent(ByteBuffer data) {
    buffer = data;
    ((Buffer) data).position(data.position() + data.remaining());
  }
}
