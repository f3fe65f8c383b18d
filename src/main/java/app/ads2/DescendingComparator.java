/*
 * Sorts MediaTrackFormat items by bitrate, highest first: compare(300, 800) returns 500, placing
 * 300 after.
 */
package app.ads2;

import java.util.Comparator;

final class DescendingComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        MediaTrackFormat left = (MediaTrackFormat) obj1;
        return ((MediaTrackFormat) obj2).bitrate - left.bitrate;
    }
}
