/*
 * Picks the list index where an AdView is placed and tells the adapter's SpanHost about the
 * change. selectPosition maps a direction code to one of three searches. Each search looks for a
 * row whose span index is allowed: 0, or also 3 when the ad is available. applySelection then
 * installs the view and sends the notifications. The chosen index is kept in position, which
 * ItemRetainer also sets when it restores items.
 */
package app.feed.util;

import android.view.View;

import ad.container.AdView;

import app.media5.PlaybackConfig;
import app.ui.span.SpanHost;
import app.util2.AppUtils;

public class PositionTracker {

    public interface Host {
        int getItemCount();
        SpanHost getSpanHost();
        int getCurrentPosition();
        void scrollToPosition(int position);
        int getAnchorPosition();
        boolean isHeader(int position);
        void setSelectedView(int position, AdView adView);
        int getHeaderCount();
        View getChildView(int position);
    }

    /**
     * Last chosen index, -1 when none.
     */
    private int position = -1;
    private Host host;
    private PlaybackConfig layoutHelper;

    public PositionTracker(PlaybackConfig lh, Host h) {
        layoutHelper = lh;
        host = h;
    }

    /**
     * With a locked config only the insert is announced. When the item lands at index 0 with no
     * headers while the first child sits at the top, the list is scrolled to 0. Otherwise the
     * whole data set is refreshed. Returns -1 only when there is no SpanHost.
     */
    private int applySelection(int position, AdView adView) {
        SpanHost spanHost = host.getSpanHost();
        if (spanHost == null) {
            return -1;
        }
        host.setSelectedView(position, adView);
        spanHost.refreshSpans();
        boolean fitsInWindow = false;
        if (layoutHelper.isLocked()) {
            if (position == 0 && host.getHeaderCount() == 0) {
                View firstChild = host.getChildView(0);
                if (firstChild != null && firstChild.getTop() == 0) {
                    fitsInWindow = true;
                }
            }
            spanHost.notifyItemInserted(position);
            if (fitsInWindow) {
                host.scrollToPosition(0);
            }
            spanHost.notifyItemChanged(1);
        } else {
            spanHost.notifyDataSetChanged();
        }
        return position;
    }

    /**
     * Codes 1, 2 and 3 each choose a search; any other code gives -1 and leaves position
     * unchanged.
     */
    private int dispatchSelect(AdView adView, int direction) {
        if (direction == 1) {
            return selectFirstVisible(adView);
        }
        if (direction == 3) {
            return selectLast(adView);
        }
        if (direction == 2) {
            return selectPrevious(adView);
        }
        return -1;
    }

    /**
     * Starts at the config limit, capped at the last row not counting a trailing header, and scans
     * forward for an allowed span; if none matches, the start index is used. Example: 10 rows with
     * a header last and limit 4 give start 4, and with spans 1, 1, 0 at rows 4 to 6 it picks 6.
     * The item-count bound matters when there is no trailing header and lastPos equals the count.
     */
    private int selectFirstVisible(AdView adView) {
        SpanHost spanHost = host.getSpanHost();
        if (spanHost == null) {
            return -1;
        }
        int candidate = 0;
        int lastPos = host.getItemCount();
        int itemCount = lastPos;
        if (lastPos > 0 && host.isHeader(lastPos - 1)) {
            lastPos--;
        }
        candidate = Math.min(candidate + layoutHelper.getLimit(), lastPos);
        // span types that may take the selection
        int[] allowedSpans = adView.isAvailable()
                ? new int[]{3, 0}
                : new int[]{0};
        for (int i = candidate; i <= lastPos && i < itemCount; i++) {
            int spanIndex = spanHost.getSpanIndex(i);
            if (AppUtils.containsValue(allowedSpans, spanIndex)) {
                candidate = i;
                break;
            }
        }
        return applySelection(candidate, adView);
    }

    private int selectPrevious(AdView adView) {
        SpanHost spanHost = host.getSpanHost();
        if (spanHost == null) {
            return -1;
        }
        int[] allowedSpans = adView.isAvailable()
                ? new int[]{3, 0}
                : new int[]{0};
        // The anchor must be a valid index, and a header anchor steps back one. The search then
        // starts one row after it, clamped to the last row, and walks backward to an allowed span.
        // Example: anchor 5, not a header, starts at 6; 6 wins if allowed, else 5, 4 and so on.
        int anchor = host.getAnchorPosition();
        if (anchor >= host.getItemCount() || anchor < 0) {
            return -1;
        }
        if (anchor > 0 && host.isHeader(anchor)) {
            anchor--;
        }
        anchor++;
        if (anchor >= host.getItemCount()) {
            anchor = host.getItemCount() - 1;
        }
        int found = anchor;
        for (int i = anchor; i >= 0; i--) {
            int spanIndex = spanHost.getSpanIndex(i);
            if (AppUtils.containsValue(allowedSpans, spanIndex)) {
                found = i;
                break;
            }
        }
        found = Math.max(0, Math.min(host.getItemCount() - 1, found));
        return applySelection(found, adView);
    }

    private int selectLast(AdView adView) {
        SpanHost spanHost = host.getSpanHost();
        if (host == null || spanHost == null) {
            return -1;
        }
        int[] allowedSpans = adView.isAvailable()
                ? new int[]{3, 0}
                : new int[]{0};
        // Same backward search as selectPrevious, but from the current position itself, without
        // stepping one row ahead.
        int pivot = host.getCurrentPosition();
        if (pivot >= host.getItemCount() || pivot < 0) {
            return -1;
        }
        if (pivot > 0 && host.isHeader(pivot)) {
            pivot--;
        }
        int found = pivot;
        for (int i = pivot; i >= 0; i--) {
            int spanIndex = spanHost.getSpanIndex(i);
            if (AppUtils.containsValue(allowedSpans, spanIndex)) {
                found = i;
                break;
            }
        }
        found = Math.max(0, Math.min(host.getItemCount() - 1, found));
        return applySelection(found, adView);
    }

    public int getPosition() {
        return position;
    }

    /**
     * A failed search returns -1 and keeps the previous position.
     */
    public int selectPosition(AdView adView, int direction) {
        int pos = dispatchSelect(adView, direction);
        if (pos >= 0) {
            position = pos;
        }
        return pos;
    }

    /**
     * Takes an Integer, so a null argument throws NullPointerException on unboxing.
     */
    public void setPosition(Integer pos) {
        position = pos.intValue();
    }
}
