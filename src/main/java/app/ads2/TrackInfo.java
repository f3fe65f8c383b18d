/*
 * Immutable holder, constructed only within its package, for track-to-renderer mapping data: group
 * indices, one TrackGroupArray per renderer, mixed-support and format-support tables, and a group
 * left unmapped. The renderer count is taken from the length of the groups array.
 */
package app.ads2;

/** Track groups and their format support, mapped to renderers. */
public final class TrackInfo {

  private final int[] groupIndices;

  private final int rendererCount;
  private final TrackGroupArray[] groups;
  private final int[] mixedSupport;
  private final int[][][] formatSupport;
  private final TrackGroupArray unmappedGroup;

  /* package */
  TrackInfo(
      int[] groupIndices,
      TrackGroupArray[] groups,
      int[] mixedSupport,
      int[][][] formatSupport,
      TrackGroupArray unmappedGroup) {
    this.groupIndices = groupIndices;
    this.groups = groups;
    this.formatSupport = formatSupport;
    this.mixedSupport = mixedSupport;
    this.unmappedGroup = unmappedGroup;
    this.rendererCount = groups.length;
  }

}
