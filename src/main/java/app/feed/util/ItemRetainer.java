/*
 * Sets aside list items that carry an AdView, along with their indices, and puts them back into a
 * rebuilt list. collect records them and restore reinserts them and updates the PositionTracker.
 * The callback supplies each item's AdView and is told about each reinsertion.
 */
package app.feed.util;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import ad.container.AdView;

import app.ui.adapter.ListItem;
import app.util2.AppUtils;

public class ItemRetainer<T extends ListItem> {
    private PositionTracker positionTracker;
    private List<Pair<T, Integer>> items;
    private Callback<T> callback;

    public interface Callback<T2> {
        void onItemRestored(int position);
        AdView getAdView(T2 item);
    }

    public ItemRetainer(PositionTracker tracker, List<Pair<T, Integer>> itemList, Callback<T> cb) {
        positionTracker = tracker;
        items = itemList;
        callback = cb;
    }

    public ItemRetainer(PositionTracker tracker, Callback<T> cb) {
        this(tracker, null, cb);
    }

    private boolean hasAdView(T item) {
        return callback.getAdView(item) != null;
    }

    /**
     * Replaces any earlier record; indices are recorded in ascending order, and restore depends on
     * that order.
     */
    public void collect(List<T> itemList) {
        items = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            T item = itemList.get(i);
            if (hasAdView(item)) {
                items.add(new Pair<>(item, i));
            }
        }
    }

    public List<Pair<T, Integer>> getItems() {
        return items;
    }

    /**
     * Inserting in ascending order puts each item back at its old index. Example: items at 2 and 5
     * and a new list of 4: the insert at 2 makes 5 rows, and 5 <= 5 appends the second. An item
     * whose index lies past the end has its AdView destroyed. The tracker ends at the last
     * restored index, or -1 if none fit, and the record is then cleared, which empties a list
     * passed in through setItems.
     */
    public void restore(List<T> itemList) {
        if (!AppUtils.isEmpty(items)) {
            positionTracker.setPosition(-1);
            for (Pair<T, Integer> pair : items) {
                if (pair.second <= itemList.size()) {
                    itemList.add(pair.second, pair.first);
                    callback.onItemRestored(pair.second);
                    positionTracker.setPosition(pair.second);
                } else {
                    AdView adView = callback.getAdView(pair.first);
                    if (adView != null) {
                        adView.destroy();
                    }
                }
            }
            items.clear();
            items = null;
        }
    }

    public void setItems(List<Pair<T, Integer>> items) {
        this.items = items;
    }
}
