/*
 * Immutable holder for video parameters. Only width, height and aspectRatio are readable outside
 * the class; the other fields are private and final.
 */
package app.ads2;

/**
 * Video parameters.
 */
public final class VideoConfig {

  private final int type;
  private final boolean autoPlay;
  private final boolean loop;
  private final boolean muted;
  public final int width;
  public final int height;
  public final float aspectRatio;
  private final int timeoutMillis;
  private final int minBitrate;
  private final int maxBitrate;

  /**
   * Argument order differs from field order: the booleans and bitrate limits come after
   * aspectRatio, and loop comes last.
   */
  public VideoConfig(
      int type,
      int width,
      int height,
      float aspectRatio,
      boolean autoPlay,
      boolean muted,
      int minBitrate,
      int maxBitrate,
      int timeoutMillis,
      boolean loop) {
    this.type = type;
    this.width = width;
    this.height = height;
    this.aspectRatio = aspectRatio;
    this.autoPlay = autoPlay;
    this.muted = muted;
    this.minBitrate = minBitrate;
    this.maxBitrate = maxBitrate;
    this.timeoutMillis = timeoutMillis;
    this.loop = loop;
  }
}
