/*
 * Holds the attributes of one media track, passed once to the constructor and read back through
 * getters with no checks or computation. No setters exist, so a value cannot change after
 * construction.
 */
package app.media5;

public class MediaFormat2 {

  private int id;
  private int width;
  private String mimeType;
  private int height;
  private int sampleRate;
  private String label;
  private int frameRate;
  private long durationUs;
  private long bitrate;
  private long sizeBytes;
  private int rotation;
  private int colorFormat;
  private int profile;

  /**
   * Arguments are taken by position in this order, which puts the MIME type between width and
   * height, so callers must match it exactly; nulls and negative numbers pass through unchecked.
   */
  public MediaFormat2(
      int id,
      int width,
      String mimeType,
      int height,
      int sampleRate,
      String label,
      int frameRate,
      long durationUs,
      long bitrate,
      long sizeBytes,
      int rotation,
      int colorFormat,
      int profile) {
    this.id = id;
    this.width = width;
    this.mimeType = mimeType;
    this.height = height;
    this.sampleRate = sampleRate;
    this.label = label;
    this.frameRate = frameRate;
    this.durationUs = durationUs;
    this.bitrate = bitrate;
    this.sizeBytes = sizeBytes;
    this.rotation = rotation;
    this.colorFormat = colorFormat;
    this.profile = profile;
  }

  public int getWidth() {
    return this.width;
  }

  public long getMinimumDelay() {
    return this.bitrate;
  }

  public int getId() {
    return this.id;
  }

  public int getProfile() {
    return this.profile;
  }

  public int getRotation() {
    return this.rotation;
  }

  public int getSampleRate() {
    return this.sampleRate;
  }

  /**
   * Returns the colorFormat argument.
   */
  public int getFormat() {
    return this.colorFormat;
  }

  public long getSizeBytes() {
    return this.sizeBytes;
  }

  public int getFrameRate() {
    return this.frameRate;
  }

  public int getHeight() {
    return this.height;
  }

  public String getLabel() {
    return this.label;
  }

  public String getMimeType() {
    return this.mimeType;
  }

  public long getDurationUs() {
    return this.durationUs;
  }

  // Placement fields of the ad unit, as the list controllers read them.
  private int category;
  private int loadType;
  private int feedType;
  private int offset;

  public int getCategory() {
    return category;
  }

  public int getLoadType() {
    return loadType;
  }

  public int getFeedType() {
    return feedType;
  }

  public int getOffset() {
    return offset;
  }
}
