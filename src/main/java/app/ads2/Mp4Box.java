/*
 * Base for a box read from a seekable channel; its body is memory-mapped lazily and parsed by a
 * subclass. write records where the body starts and how long it is, and moves the channel past it.
 * It then clears the mapped and parsed flags and calls parseDetails. parseDetails maps the bytes,
 * rewinds them, hands them to parseContent, keeps any unread tail as the remainder and releases
 * the mapped buffer. Boxes made only through the constructor count as already mapped and parsed,
 * so parseDetails does nothing for them.
 */
package app.ads2;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class Mp4Box implements Transport {
  private static Logger2 LOG = Logger2.create(Mp4Box.class);

  private ByteBuffer content;
  private long startPosition;
  private long dataOffset;
  private String type;
  private boolean mapped;
  private Marker2 parent;

  boolean parsed;
  private long size = -1;
  private SeekableChannel dataSource;
  private ByteBuffer remainder = null;

  protected Mp4Box(String type) {
    this.type = type;
    this.mapped = true;
    this.parsed = true;
  }

  public synchronized final void parseDetails() {
    mapContent();
    LOG.log("parsing details of " + type);
    ByteBuffer b = content;
    if (b != null) {
      parsed = true;
      b.rewind();
      parseContent(b);
      if (b.remaining() > 0) {
        remainder = b.slice();
      }
      content = null;
    }
  }

  /**
   * Parses the box content; bytes left unread in the buffer are kept as the remainder.
   *
   * @param content the mapped content, rewound to its start
   */
  protected abstract void parseContent(ByteBuffer content);

  @Override public final void write(
      SeekableChannel channel, ByteBuffer header, long size, StreamReader listener) {
    this.startPosition = channel.position();
    // The header bytes still unread are counted back from the body start. For example, a body at
    // 108 with 8 header bytes remaining gives 100.
    this.dataOffset = startPosition - header.remaining();
    this.size = size;
    this.dataSource = channel;
    channel.seek(channel.position() + size);
    this.mapped = false;
    this.parsed = false;
    parseDetails();
  }

  private synchronized final void mapContent() {
    if (!mapped) {
      try {
        LOG.log("mem mapping " + type);
        content = dataSource.map(startPosition, size);
      } catch (IOException e) {
        // A mapping failure is rethrown unchecked, and mapped stays false, so a later call tries
        // to map again.
        throw new RuntimeException(e);
      }
      mapped = true;
    }
  }

  @Override public final void attach(Marker2 marker) {
    this.parent = marker;
  }

  @Override public final String getName() {
    return type;
  }
}
