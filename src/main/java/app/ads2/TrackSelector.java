/*
 * Picks at most one track per renderer from the supplied track groups and per-track support
 * values, judged against one SelectionParameters snapshot. The protoMessages, groupArrays and
 * support arrays are read in parallel by renderer index, and each renderer's type comes from
 * getSerializedSize() of its protoMessages entry. A first pass handles type 2 renderers, filtering
 * tracks by viewport and size or bitrate limits and ranking them by support, limits, pixels and
 * bitrate. A second pass scores types 1, 3 and all others by support and accessibilityChannel
 * bits. Renderers that get no track keep a null entry.
 */
package app.ads2;

import com.google.android.exoplayer2.util.Util;

import android.graphics.Point;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class TrackSelector extends BaseTrackSelector {

  private static final int[] EMPTY_TRACKS = new int[0];
  /**
   * Read once per selectTracks call, so every renderer in that call is judged against the same
   * parameters.
   */
  private final AtomicReference<SelectionParameters> parametersRef;

  public TrackSelector() {
    this(null);
  }

  private TrackSelector(AdMarker marker) {
    parametersRef = new AtomicReference<>(new SelectionParameters());
  }

  /**
   * Accepts a track when the low two bits of its support value are 3, or are 2 and
   * allowExceedsCapabilities is true. Higher bits are ignored: 7 masks to 3 and passes, 6 masks to
   * 2 and passes only when allowed, and 1 always fails.
   */
  private static boolean isFormatSupported(int formatSupport, boolean allowExceedsCapabilities) {
    int maskedSupport = formatSupport & 3;
    return maskedSupport == 3 || (allowExceedsCapabilities && maskedSupport == 2);
  }

  /**
   * Returns false whenever language is null; otherwise it compares language with the format's
   * language after Util.normalizeLanguageCode.
   */
  private static boolean matchesPreferredLanguage(MediaTrackFormat format, String language) {
    return language != null && TextUtils.equals(language, Util.normalizeLanguageCode(format.language));
  }

  /**
   * Orders values where -1 means unknown: unknown sorts below any known value, two unknowns are
   * equal, and otherwise the difference is returned. For example, (-1, 500) gives -1, (720, -1)
   * gives 1 and (1080, 720) gives 360.
   */
  private static int compareOptional(int left, int right) {
    if (left == -1) {
      return right == -1 ? 0 : -1;
    }
    if (right == -1) {
      return 1;
    }
    return left - right;
  }

  @Override
  protected final TrackSelection[] selectTracks(ProtoMessage[] protoMessages, TrackGroupArray[] groupArrays, int[][][] support) {
    int rendererCount = protoMessages.length;
    TrackSelection[] selections = new TrackSelection[rendererCount];
    SelectionParameters params = parametersRef.get();
    boolean selectedVideo = false;
    // Video renderers are handled in a first pass, all other renderers in a second one.
    for (int i = 0; i < rendererCount; ++i) {
      // Once one type 2 renderer gets a selection, later type 2 renderers are left null.
      if (2 == protoMessages[i].getSerializedSize()) {
        if (!selectedVideo) {
          TrackGroupArray groupArray = groupArrays[i];
          int[][] rendererSupport = support[i];
          int maxVideoWidth = params.maxVideoWidth;
          int maxVideoHeight = params.maxVideoHeight;
          int maxVideoBitrate = params.maxVideoBitrate;
          int viewportWidth = params.viewportWidth;
          int viewportHeight = params.viewportHeight;
          boolean orientationMayChange = params.viewportOrientationMayChange;
          boolean allowExceed = params.allowUnselected;
          boolean allowAdaptive = params.allowAdaptive;
          // bestCount is the best score so far, and 0 means none, so any eligible track wins
          // first. bestPixels and bestBitrate start at -1, the unknown value for compareOptional.
          int bestTrack = 0;
          TrackGroup bestGroup = null;
          int bestCount = 0;
          int bestPixels = -1;
          int bestBitrate = -1;
          for (int g = 0; g < groupArray.length; ++g) {
            TrackGroup group = groupArray.get(g);
            // indices holds the positions that pass the viewport filter. A track removed from it
            // can still be chosen, but only as an out-of-limits candidate.
            ArrayList<Integer> indices = new ArrayList<>(group.length);
            for (int t = 0; t < group.length; ++t) {
              indices.add(t);
            }
            int maxPixels = Integer.MAX_VALUE;
            if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
              for (int f = 0; f < group.length; ++f) {
                MediaTrackFormat format = group.getFormat(f);
                if (format.width > 0 && format.height > 0) {
                  int effW;
                  int effH;
                  // When orientationMayChange is set and the format's orientation differs from the
                  // viewport's, the viewport is turned before fitting. For example, a 1080x1920
                  // viewport with a 1920x1080 format gives effW 1920 and effH 1080.
                  boolean swap = orientationMayChange && format.width > format.height != viewportWidth > viewportHeight;
                  if (swap) {
                    effW = viewportHeight;
                    effH = viewportWidth;
                  } else {
                    effW = viewportWidth;
                    effH = viewportHeight;
                  }
                  Point bound;
                  // Fits the format's aspect ratio inside the effective viewport using ceiling
                  // division. With a 1920x1080 viewport and a 3840x2160 format, both products
                  // equal 4147200, so bound is (1920, ceil(2160*1920/3840)) = (1920, 1080).
                  if (format.width * effH >= format.height * effW) {
                    bound = new Point(effW, Util.ceilDivide(format.height * effW, format.width));
                  } else {
                    bound = new Point(Util.ceilDivide(format.width * effH, format.height), effH);
                  }
                  int pixels = format.width * format.height;
                  // maxPixels becomes the smallest pixel count among formats that reach 98% of
                  // their bound in both dimensions. In the example above, 3840x2160 passes (3840
                  // >= 1881 and 2160 >= 1058) and gives 8294400, while 1280x720 fails because 1280
                  // < 1881.
                  if (format.width >= (int) (bound.x * 0.98f) && format.height >= (int) (bound.y * 0.98f) && pixels < maxPixels) {
                    maxPixels = pixels;
                  }
                }
              }
              // Tracks with more pixels than that smallest covering format, or with an unknown
              // count, leave indices. k is an int, so remove drops the entry at position k, and
              // walking from the end keeps the remaining positions valid.
              if (maxPixels != Integer.MAX_VALUE) {
                for (int k = indices.size() - 1; k >= 0; --k) {
                  int pixelCount = group.getFormat(indices.get(k)).getPixelCount();
                  if (pixelCount == -1 || pixelCount > maxPixels) {
                    indices.remove(k);
                  }
                }
              }
            }
            int[] trackSupport = rendererSupport[g];
            for (int t = 0; t < group.length; ++t) {
              // Here the relaxed support check is switched by params.allowAdaptive. allowExceed,
              // taken from params.allowUnselected, lets tracks that break the limits compete at a
              // lower score.
              if (isFormatSupported(trackSupport[t], allowAdaptive)) {
                MediaTrackFormat format = group.getFormat(t);
                // A value of -1 for width, height or bitrate counts as unknown and never breaks
                // its limit.
                boolean withinConstraints = indices.contains(t)
                        && (format.width == -1 || format.width <= maxVideoWidth)
                        && (format.height == -1 || format.height <= maxVideoHeight)
                        && (format.bitrate == -1 || format.bitrate <= maxVideoBitrate);
                if (withinConstraints || allowExceed) {
                  // Scores 2 within limits and 1 otherwise, plus 1000 when the low bits are 3, so
                  // support outweighs limits. For example, an in-limit track with relaxed support
                  // scores 2, while an out-of-limit track with exact support scores 1001 and wins.
                  int score = withinConstraints ? 2 : 1;
                  boolean exact = isFormatSupported(trackSupport[t], false);
                  if (exact) {
                    score += 1000;
                  }
                  boolean better = score > bestCount;
                  // Equal scores are decided by pixel count, or by bitrate when pixel counts
                  // match. An exactly supported in-limit track prefers the larger value; every
                  // other case prefers the smaller. For example, at 1002 a 2073600-pixel track
                  // replaces a 921600-pixel one.
                  if (score == bestCount) {
                    int pixelComparison;
                    if (format.getPixelCount() != bestPixels) {
                      pixelComparison = compareOptional(format.getPixelCount(), bestPixels);
                    } else {
                      pixelComparison = compareOptional(format.bitrate, bestBitrate);
                    }
                    better = (exact && withinConstraints) ? pixelComparison > 0 : pixelComparison < 0;
                  }
                  if (better) {
                    bestBitrate = format.bitrate;
                    bestPixels = format.getPixelCount();
                    bestCount = score;
                    bestTrack = t;
                    bestGroup = group;
                  }
                }
              }
            }
          }
          // Only the best track of a single group is wrapped. If no track qualified, the entry is
          // null and selectedVideo stays false, so the next type 2 renderer is still tried.
          TrackSelection selection = bestGroup == null ? null : new DefaultedWrapper(bestGroup, bestTrack);
          selections[i] = selection;
          selectedVideo = selection != null;
        }
        int groupCount = groupArrays[i].length;
      }
    }
    boolean selectedAudio = false;
    boolean selectedText = false;
    // The second pass revisits every renderer. Type 2 entries were already filled by the first
    // pass; types 1 and 3 each get at most one non-null selection, tracked by their own flags.
    for (int i = 0; i < rendererCount; ++i) {
      int type = protoMessages[i].getSerializedSize();
      if (type == 1) {
        if (!selectedAudio) {
          TrackGroupArray groupArray = groupArrays[i];
          int[][] rendererSupport = support[i];
          boolean allowExceed = params.allowAdaptive;
          int bestScore = 0;
          int bestIndex = -1;
          // bestIndex holds the group position and bestGroup the track position inside it. A
          // bestIndex of -1 means no track qualified.
          int bestGroup = -1;
          for (int g = 0; g < groupArray.length; ++g) {
            TrackGroup group = groupArray.get(g);
            int[] trackSupport = rendererSupport[g];
            for (int t = 0; t < group.length; ++t) {
              if (isFormatSupported(trackSupport[t], allowExceed)) {
                MediaTrackFormat format = group.getFormat(t);
                boolean flagMatch = (format.accessibilityChannel & 1) != 0;
                int score;
                // With the null language passed here, matchesPreferredLanguage returns false. The
                // score is therefore 2 when bit 0 of accessibilityChannel is set and 1 otherwise,
                // plus 1000 for exact support.
                if (matchesPreferredLanguage(format, null)) {
                  score = flagMatch ? 4 : 3;
                } else if (flagMatch) {
                  score = 2;
                } else {
                  score = 1;
                }
                if (isFormatSupported(trackSupport[t], false)) {
                  score += 1000;
                }
                // Only a strictly higher score replaces the best, so among equal scores the first
                // track in group and track order is kept.
                if (score > bestScore) {
                  bestIndex = g;
                  bestGroup = t;
                  bestScore = score;
                }
              }
            }
          }
          TrackSelection selection;
          if (bestIndex == -1) {
            selection = null;
          } else {
            TrackGroup group = groupArray.get(bestIndex);
            selection = new DefaultedWrapper(group, bestGroup);
          }
          selections[i] = selection;
          selectedAudio = selection != null;
        }
      } else if (type == 2) {
        // video renderers were handled in the first pass
      } else if (type == 3) {
        if (!selectedText) {
          TrackGroupArray groupArray = groupArrays[i];
          int[][] rendererSupport = support[i];
          boolean allowExceed = params.allowAdaptive;
          int bestIndex = 0;
          int bestScore = 0;
          TrackGroup bestGroup = null;
          for (int g = 0; g < groupArray.length; ++g) {
            TrackGroup group = groupArray.get(g);
            int[] trackSupport = rendererSupport[g];
            for (int t = 0; t < group.length; ++t) {
              if (isFormatSupported(trackSupport[t], allowExceed)) {
                MediaTrackFormat format = group.getFormat(t);
                // Bits 0 and 1 of accessibilityChannel are read as separate flags. With the null
                // language, bit 0 scores 3 and bit 1 alone scores 1. Tracks with neither bit are
                // skipped, so such a renderer may end up null.
                boolean isDefault = (format.accessibilityChannel & 1) != 0;
                boolean isForced = (format.accessibilityChannel & 2) != 0;
                int score;
                if (matchesPreferredLanguage(format, null)) {
                  score = isDefault ? 6 : isForced ? 4 : 5;
                } else if (isDefault) {
                  score = 3;
                } else if (isForced) {
                  score = matchesPreferredLanguage(format, null) ? 2 : 1;
                } else {
                  continue;
                }
                if (isFormatSupported(trackSupport[t], false)) {
                  score += 1000;
                }
                if (score > bestScore) {
                  bestScore = score;
                  bestIndex = t;
                  bestGroup = group;
                }
              }
            }
          }
          // A null result leaves selectedText false, so the next type 3 renderer is still tried.
          TrackSelection selection = bestGroup == null ? null : new DefaultedWrapper(bestGroup, bestIndex);
          selections[i] = selection;
          selectedText = selection != null;
        }
      } else {
        protoMessages[i].getSerializedSize();
        // Every renderer of any other type gets its own selection, with no once-only flag. It
        // scores 2 when bit 0 of accessibilityChannel is set and 1 otherwise, plus 1000 for exact
        // support, and the first highest score is kept.
        TrackGroupArray groupArray = groupArrays[i];
        int[][] rendererSupport = support[i];
        boolean allowExceed = params.allowAdaptive;
        TrackGroup trackGroup = null;
        int bestGroupIndex = 0;
        int bestScore = 0;
        for (int g = 0; g < groupArray.length; ++g) {
          TrackGroup group = groupArray.get(g);
          int[] trackSupport = rendererSupport[g];
          for (int t = 0; t < group.length; ++t) {
            if (isFormatSupported(trackSupport[t], allowExceed)) {
              MediaTrackFormat format = group.getFormat(t);
              boolean isDefault = (format.accessibilityChannel & 1) != 0;
              int score = isDefault ? 2 : 1;
              if (isFormatSupported(trackSupport[t], false)) {
                score += 1000;
              }
              if (score > bestScore) {
                bestScore = score;
                trackGroup = group;
                bestGroupIndex = t;
              }
            }
          }
        }
        TrackSelection selection = trackGroup == null ? null : new DefaultedWrapper(trackGroup, bestGroupIndex);
        selections[i] = selection;
      }
    }
    return selections;
  }
}
