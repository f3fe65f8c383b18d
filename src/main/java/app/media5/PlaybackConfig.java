/*
 * Holds a playback configuration of thirty values passed once to the constructor: timings, flags,
 * counts, layout inputs, URL patterns and a list of MediaFormat2 entries. Fields are never
 * reassigned after construction. Getters hand back the stored values as they are, with no copying
 * of arrays or the list.
 */
package app.media5;

import java.util.List;

import ads.view.banner.BannerInsets;

import ads.nativead.NativeLayoutArg;

public class PlaybackConfig {

  private int index;
  private long startTime;
  private int[] levels;
  private int rowCount;
  private int columnCount;
  private boolean enabled;
  private int priority;
  private int limit;
  private boolean visible;
  private boolean locked;
  private int score;
  private int count;
  private boolean cached;
  private long createdAt;
  private float[][] weights;
  private float ratio;
  private long expiresAt;
  private boolean dirty;
  private long updatedAt;
  private String title;
  private String subtitle;
  private BannerInsets source;
  private NativeLayoutArg region;
  private boolean hidden;
  private long endTime;
  private boolean pinned;
  private long lastSeen;
  private int level;
  private UrlPatterns patterns;
  /**
   * Track formats stored by reference; each element exposes its attributes through MediaFormat2
   * getters.
   */
  private List<MediaFormat2> entries;

  /**
   * Near the end the parameter order differs from the field order (level, lastSeen and pinned
   * follow endTime). Each value is assigned by name, so only the parameter order matters to
   * callers.
   */
  public PlaybackConfig(
      int index,
      long startTime,
      int[] levels,
      int rowCount,
      int columnCount,
      boolean enabled,
      int priority,
      int limit,
      boolean visible,
      boolean locked,
      int score,
      int count,
      boolean cached,
      long createdAt,
      float[][] weights,
      float ratio,
      long expiresAt,
      boolean dirty,
      long updatedAt,
      String title,
      String subtitle,
      BannerInsets source,
      NativeLayoutArg region,
      boolean hidden,
      long endTime,
      int level,
      long lastSeen,
      boolean pinned,
      UrlPatterns patterns,
      List<MediaFormat2> entries) {
    this.index = index;
    this.startTime = startTime;
    // Arrays, the weight matrix and the entry list are kept, not copied. Later changes made by the
    // caller show through the getters, and anyone holding a getter result can change this config's
    // contents.
    this.levels = levels;
    this.rowCount = rowCount;
    this.columnCount = columnCount;
    this.enabled = enabled;
    this.priority = priority;
    this.limit = limit;
    this.visible = visible;
    this.locked = locked;
    this.score = score;
    this.count = count;
    this.cached = cached;
    this.createdAt = createdAt;
    this.weights = weights;
    this.ratio = ratio;
    this.expiresAt = expiresAt;
    this.dirty = dirty;
    this.updatedAt = updatedAt;
    this.title = title;
    this.subtitle = subtitle;
    this.source = source;
    this.region = region;
    this.hidden = hidden;
    this.endTime = endTime;
    this.pinned = pinned;
    this.lastSeen = lastSeen;
    this.level = level;
    this.patterns = patterns;
    this.entries = entries;
  }

  public int getCount() {
    return this.count;
  }

  public long getUpdatedAt() {
    return this.updatedAt;
  }

  public BannerInsets getSource() {
    return this.source;
  }

  public UrlPatterns getPatterns() {
    return this.patterns;
  }

  public long getExpiresAt() {
    return this.expiresAt;
  }

  public int getRowCount() {
    return this.rowCount;
  }

  public int getLimit() {
    return this.limit;
  }

  public float[][] getWeights() {
    return this.weights;
  }

  public float getRatio() {
    return this.ratio;
  }

  public int getScore() {
    return this.score;
  }

  public NativeLayoutArg getRegion() {
    return this.region;
  }

  public long getEndTime() {
    return this.endTime;
  }

  public List<MediaFormat2> getEntries() {
    return this.entries;
  }

  public int getIndex() {
    return this.index;
  }

  public long getCreatedAt() {
    return this.createdAt;
  }

  public int getPriority() {
    return this.priority;
  }

  public String getSubtitle() {
    return this.subtitle;
  }

  public long getStartTime() {
    return this.startTime;
  }

  public int getColumnCount() {
    return this.columnCount;
  }

  public boolean isVisible() {
    return this.visible;
  }

  public boolean isLocked() {
    return this.locked;
  }

  public int[] getLevels() {
    return this.levels;
  }

  /**
   * Reports the flag passed as dirty.
   */
  public boolean allowsDirtyAds() {
    return this.dirty;
  }

  public boolean isHidden() {
    return this.hidden;
  }

  public boolean isCached() {
    return this.cached;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  /**
   * Returns the value passed as lastSeen, in whatever unit the caller used.
   */
  public long getExpireInterval() {
    return this.lastSeen;
  }

  /**
   * Reports the flag passed as pinned.
   */
  public boolean isOffsetSensitive() {
    return this.pinned;
  }
}
