/*
 * Keeps the ordered list of rows for a list screen, where each row is either a data row wrapping
 * an AdView or a loading placeholder, and mirrors every change to an attached host. The host is
 * attached with setListener and detached by clearAdapter. While it is null, edits still change the
 * list but nothing is reported, and host queries return -99 or null. Several methods cast the host
 * to ItemHost, so any host set here must implement both SpanHost and ItemHost. The PositionTracker
 * keeps a remembered position, and the ItemRetainer built on it collects rows before a clear and
 * restores them in canLoadMore. Subclasses supply the createItem and toItem factories.
 */
package app.ui.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ad.container.AdView;

import app.media5.PlaybackConfig;

import app.message.NamedCode;

import app.feed.util.ItemRetainer;
import app.feed.util.PositionTracker;

import app.ui.span.ItemHost;
import app.ui.span.SpanHost;

public abstract class BaseItemAdapter<T extends ListItem> implements ItemList<T>, PositionTracker.Host, ItemRetainer.Callback<T> {
    /**
     * Backing list in display order; list indexes are the positions sent to the host.
     */
    protected List<T> items = new ArrayList<>();
    protected SpanHost adapter;
    /**
     * Collects rows into, and restores rows from, this list through selectionHelper.
     */
    protected ItemRetainer<T> itemSync;
    protected PositionTracker selectionHelper;

    /**
     * The tracker is built before the retainer because the retainer takes it as an argument.
     */
    public BaseItemAdapter(PlaybackConfig dataManager) {
        selectionHelper = new PositionTracker(dataManager, this);
        itemSync = new ItemRetainer<T>(selectionHelper, this);
    }

    public void addLoadingItem() {
        // Any earlier placeholder is dropped first, so the list holds at most one loading row
        // after this call.
        removeLoadingItems();
        items.add(createItem(new NamedCode()));
        ItemHost a = (ItemHost) adapter;
        if (null != a) {
            a.removeItem(items.size() - 1);
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Detaches the host before releasing, so the releases below send no updates to it. The rows
     * stay in the list: each data row's AdView is destroyed, and every row, of either type, is
     * released.
     */
    public void clearAdapter() {
        adapter = null;
        if (null != items) {
            for (T item : items) {
                if (item.getType() == ListItem.ITEM) {
                    if (item.getData() != null) {
                        item.getData().destroy();
                    }
                }
                item.release();
            }
        }
    }

    @Override
    public SpanHost getSpanHost() {
        return adapter;
    }

    /**
     * Returns -99 rather than a real position when no host is attached; callers must treat it as a
     * missing value.
     */
    @Override
    public int getAnchorPosition() {
        SpanHost a = adapter;
        if (null == a) {
            return -99;
        }
        return a.getFirstVisiblePosition();
    }

    @Override
    public void onItemRestored(int position) {
        ItemHost a = (ItemHost) adapter;
        if (null != a) {
            a.removeItem(position);
        }
    }

    @Override
    public void removeLoadingItems() {
        // Steps back one index after each removal so the row that shifted into slot i is checked
        // too. For example, [ITEM, LOADING, LOADING] removes index 1 twice.
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            if (item.getType() == ListItem.LOADING) {
                items.remove(i);
                SpanHost a = adapter;
                if (null != a) {
                    a.refreshSpans();
                    ((ItemHost) adapter).selectItem(i);
                }
                i--;
            }
        }
    }

    public void notifyItemChanged(int i) {
        ItemHost a = (ItemHost) adapter;
        if (null != a) {
            a.bindItem(i);
        }
    }

    @Override
    public int getCurrentPosition() {
        SpanHost a = adapter;
        if (null == a) {
            return -99;
        }
        return a.getItemTotal();
    }

    @Override
    public int insertItem(AdView data, int idx) {
        return selectionHelper.selectPosition(data, idx);
    }

    @Override
    public void canLoadMore() {
        itemSync.restore(items);
    }

    @Override
    public boolean isHeader(int position) {
        return items.get(position).getType() == ListItem.LOADING;
    }

    @Override
    public void removeItemsByType(int type) {
        // Removal goes through the iterator, because removing through the list during a for-each
        // would throw ConcurrentModificationException.
        for (Iterator<T> iterator = items.iterator(); iterator.hasNext(); ) {
            ListItem item = iterator.next();
            if (item.getType() == type) {
                // The index is read before the removal, since afterwards indexOf could no longer
                // find the row. With equal rows, indexOf gives the first equal one.
                int integer = items.indexOf(item);
                iterator.remove();
                ItemHost a = (ItemHost) adapter;
                if (null != a) {
                    a.selectItem(integer);
                }
            }
        }
    }

    @Override
    public void removeDataItems() {
        // Same removal pattern as removeItemsByType, but the removed row's AdView is destroyed
        // only after the host has been told.
        for (Iterator<T> iterator = items.iterator(); iterator.hasNext(); ) {
            ListItem o = iterator.next();
            if (o.getType() == ListItem.ITEM) {
                int integer = items.indexOf(o);
                iterator.remove();
                ItemHost a = (ItemHost) adapter;
                if (null != a) {
                    a.selectItem(integer);
                }
                if (o.getData() != null) {
                    (o.getData()).destroy();
                }
            }
        }
    }

    @Override
    public T findItemByType(int type) {
        // Returns the first row of that type in list order, or null when none matches.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == type) {
                return items.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean isBeforeDataItems(int firstVisibleItemPos) {
        // Positions of zero or less, and positions past the end, count as lying before the data
        // rows.
        if (firstVisibleItemPos <= 0 || firstVisibleItemPos > items.size()) {
            return true;
        }
        //找到第一个ITEM的位置
        int firstAdPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == ListItem.ITEM) {
                firstAdPosition = i;
                break;
            }
        }
        // When the list has no ITEM row, firstAdPosition stays -1, so any position in range gives
        // false. With [LOADING, LOADING, ITEM], position 2 gives 2 <= 2, true, and position 3
        // gives false.
        return firstVisibleItemPos <= firstAdPosition;
    }

    @Override
    public void setSelectedView(int pos, AdView data) {
        // Inserts without notifying the host, unlike addItemAt.
        items.add(pos, toItem(data));
    }

    @Override
    public void setItem(int index, T object) {
        items.set(index, object);
        ItemHost a = (ItemHost) adapter;
        if (null != a) {
            a.setItemState(index);
        }
    }

    /**
     * Returns the host's column count, or -99 when detached.
     */
    @Override
    public int getHeaderCount() {
        SpanHost a = adapter;
        if (null == a) {
            return -99;
        }
        return a.getColumnCount();
    }

    @Override
    public View getChildView(int position) {
        SpanHost a = adapter;
        if (null == a) {
            return null;
        }
        return a.getItemView(position);
    }

    @Override
    public int getVisibleItemCount() {
        return selectionHelper.getPosition();
    }

    @Override
    public void setListener(SpanHost activity) {
        // Passing null only clears the host. A non-null host is refreshed and then reset to an
        // empty state.
        adapter = activity;
        if (null != adapter) {
            adapter.refreshSpans();
            ((ItemHost) adapter).clearItems();
        }
    }

    @Override
    public void clearSelectionState() {
        itemSync.collect(items);
    }

    @Override
    public void clearItems(boolean restoreSelection) {
        // With restoreSelection, rows must be collected before clear() empties the list. Otherwise
        // the tracker is reset to -1, so canLoadMore has nothing to restore.
        if (restoreSelection) {
            itemSync.collect(items);
        } else selectionHelper.setPosition(-1);
        items.clear();
        ItemHost a = (ItemHost) adapter;
        if (null != a) {
            a.clearItems();
        }
    }

    @Override
    public int indexOfItem(T ad) {
        // Compares with equals and returns the first match, or -1 for an empty list or no match.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).equals(ad)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public void addItemAt(int position, T item) {
        items.add(position, item);
        ItemHost a = (ItemHost) adapter;
        if (null != a) {
            a.removeItem(position);
        }

    }

    @Override
    public AdView getAdView(T item) {
        // Placeholder rows have no AdView, so only ITEM rows return one.
        if (item.getType() == ListItem.ITEM) {
            return item.getData();
        }
        return null;
    }

    @Override
    public boolean hasItemOfType(int type) {
        return findItemByType(type) != null;
    }

    @Override
    public void removeItem(int i) {
        // List.remove(int) throws IndexOutOfBoundsException for a bad index, and the host is then
        // not told.
        items.remove(i);
        ItemHost a = (ItemHost) adapter;
        if (null != a) {
            a.selectItem(i);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        if (null != adapter) {
            adapter.scrollToPosition(position);
        }
    }
}
