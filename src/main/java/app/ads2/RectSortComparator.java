/*
 * Orders TextEntry boxes by top edge ascending, then by left edge ascending, and, when both are
 * equal, by area descending, so the larger of two boxes sharing a corner comes first. Arguments
 * that aren't TextEntry throw ClassCastException.
 */
package app.ads2;

import java.util.Comparator;

public final class RectSortComparator implements Comparator {
    public RectSortComparator(TextHasher comparator) {
    }

    @Override
    public final int compare(Object paramObject1, Object paramObject2) {
        TextEntry first = (TextEntry) paramObject1;
        TextEntry second = (TextEntry) paramObject2;

        // Compare top
        if (first.getTop() < second.getTop())
            return -1;
        if (first.getTop() > second.getTop())
            return 1;

        // Compare left
        if (first.getLeft() < second.getLeft())
            return -1;
        if (first.getLeft() > second.getLeft())
            return 1;

        // Compare areas
        float firstArea = (first.getBottom() - first.getTop()) * (first.getRight() - first.getLeft());
        float secondArea = (second.getBottom() - second.getTop()) * (second.getRight() - second.getLeft());

        if (firstArea > secondArea) {
            return -1;
        } else if (firstArea < secondArea) {
            return 1;
        } else {
            return 0;
        }
    }
}
