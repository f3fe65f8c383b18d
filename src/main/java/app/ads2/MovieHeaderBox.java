/*
 * Parses an ISO base media file format movie header ("mvhd") box from a ByteBuffer into its times,
 * timescale, duration, rate, volume, matrix and next track id. parseContent reads the fields
 * strictly in box order, each read advancing the buffer. Until it runs, the numbers stay 0 and
 * rate, volume and matrix keep their defaults.
 */
package app.ads2;

import java.nio.ByteBuffer;
import java.util.Date;

public final class MovieHeaderBox extends FixedHeaderBox {
  private Date creationTime;
  private Date modificationTime;
  private long timescale;
  private long duration;

  private double rate = 1.0;
  private float volume = 1.0F;
  private TransformMatrix matrix = TransformMatrix.IDENTITY;

  private int previewTime;
  private int previewDuration;
  private int posterTime;
  private int selectionTime;
  private int selectionDuration;
  private int currentTime;
  private long nextTrackId;

  public MovieHeaderBox() {
    super("mvhd");
  }

  public final long getTimescale() {
    return timescale;
  }

  @Override
  public final void parseContent(ByteBuffer buffer) {
    // parseHeader runs first so that getFlags() below reflects this box's header.
    parseHeader(buffer);
    long durationField;
    // Version 1 stores the times and the duration as 64-bit values.
    if (getFlags() == 1) {
      creationTime = DateConverter.toDate(BufferUtils.readUInt64(buffer));
      modificationTime = DateConverter.toDate(BufferUtils.readUInt64(buffer));
      timescale = BufferUtils.readUInt32(buffer);
      durationField = BufferUtils.readUInt64(buffer);
    } else {
      creationTime = DateConverter.toDate(BufferUtils.readUInt32(buffer));
      modificationTime = DateConverter.toDate(BufferUtils.readUInt32(buffer));
      timescale = BufferUtils.readUInt32(buffer);
      durationField = BufferUtils.readUInt32(buffer);
    }

    // Duration counts timescale units. For example, timescale 600 and duration 3000 give 5
    // seconds.
    duration = durationField;
    rate = BufferUtils.readFixed1616(buffer);

    // Volume is an 8.8 fixed-point value.
    byte[] buf = new byte[2];
    buffer.get(buf);
    short v = 0;
    // The two bytes are joined big-endian into a signed short. 0x01 0x00 gives 256 and volume 1.0,
    // while 0x00 0x80 gives 128 and 0.5. A set top bit yields a negative volume.
    v = (short) (v | (buf[0] << 8 & 0xFF00));
    v = (short) (v | (buf[1] & 0xFF));
    volume = v / 256.0F;

    BufferUtils.skipReserved(buffer);
    // These two 32-bit words are read only to advance the buffer, and their values are discarded.
    BufferUtils.readUInt32(buffer);
    BufferUtils.readUInt32(buffer);
    matrix = TransformMatrix.parse(buffer);
    previewTime = buffer.getInt();
    previewDuration = buffer.getInt();
    posterTime = buffer.getInt();
    selectionTime = buffer.getInt();
    selectionDuration = buffer.getInt();
    currentTime = buffer.getInt();
    nextTrackId = BufferUtils.readUInt32(buffer);
  }

  public final long getDuration() {
    return duration;
  }

  @Override
  public final String toString() {
    return "MovieHeaderBox[creationTime=" + creationTime
        + ";modificationTime=" + modificationTime
        + ";timescale=" + timescale
        + ";duration=" + duration
        + ";rate=" + rate
        + ";volume=" + volume
        + ";matrix=" + matrix
        + ";nextTrackId=" + nextTrackId
        + "]";
  }
}
