/*
 * Holds an ordered list of Selection entries, each with an integer type, and reports index changes
 * to an optional ItemHost. Entries arrive all at once through setItems or replaceItems, which
 * clear the host, or one at a time. addItem rebinds type-4 entries to a SortFilterGroup and,
 * unless a host was told of one, appends a new entry built around a BaseItemList. addNewItem
 * appends a NamedCode entry after dropping type 3 entries. Removals call the host's selectItem
 * with each removed index, appends call removeItem with the new last index, and in-place updates
 * call setItemState.
 */
package app.items;

import java.util.ArrayList;
import java.util.List;

import app.youtube.model.SortFilterGroup;

import app.message.NamedCode;

import ui.list.base.ItemList;
import ui.list.base.BaseItemList;

import common.data.Payload;
import common.data.Selection;

import app.ui.span.ItemHost;


import app.settings3.AppPreferences;
import app.util2.AppUtils;

public class DefaultItemStore implements ItemStore {

    private boolean shuffleEnabled;

    private List<Selection> items = new ArrayList<>();

    private boolean repeatEnabled;

    private ItemHost listener;

    /**
     * Reads the two preference-derived flags once and passes them to every BaseItemList that
     * addItem creates later, so preference changes made after construction do not reach this
     * store.
     */
    public DefaultItemStore() {
        shuffleEnabled = AppUtils.isConnectionAllowed(AppPreferences.getContext(),
                AppPreferences.getAutoPlayPreviewGif());
        repeatEnabled = AppPreferences.isPreviewGifDuration();
    }

    @Override
    public void refresh() {
        // Walks backwards so removing an entry never shifts the indices still to be visited; for
        // types [3, 1, 3] the host is told 2, then 0.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getType()== 3) {
                items.remove(i);
                ItemHost mListener = listener;
                if (mListener == null) {
                    continue;
                }
                mListener.selectItem(i);
            }
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void setListener(ItemHost listener) {
        this.listener = listener;
        if (listener != null) {
            listener.clearItems();
        }
    }

    @Override
    public void setItems(ItemHost listener,
                         List<Selection> items) {
        // Copies into a fresh list, so later changes to the caller's list do not alter this store;
        // a null list leaves the store empty.
        this.items = new ArrayList<>();
        if (items != null) {
            this.items.addAll(items);
        }

        this.listener = listener;
        if (listener != null) {
            listener.clearItems();
        }
    }

    @Override
    public int getTypeAt(int position) {
        return items.get(position).getType();
    }

    @Override
    public void removeByType(int type) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getType() == type) {
                items.remove(i);
                ItemHost mListener = listener;
                if (mListener == null) {
                    continue;
                }
                mListener.selectItem(i);
            }
        }
    }

    @Override
    public void replaceItems(List<Selection> items) {
        // With no host set, the call does nothing and the old entries stay.
        ItemHost listener = this.listener;
        if (listener != null) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
            listener.clearItems();
        }
    }

    @Override
    public Selection findByType(int itemTypeBestOffer) {
        for (int i = 0; i < items.size(); i++) {
            Selection item = items.get(i);
            if (item.getType() == itemTypeBestOffer) {
                return item;
            }
        }

        return null;
    }

    @Override
    public void addItem(SortFilterGroup tab) {
        // With no host, the binding is still set on every type-4 entry before the loop ends, and a
        // new entry is then appended.
        for (int i = 0; i < items.size(); i++) {
            Selection item = items.get(i);
            if (items.get(i).getType() == 4) {
                item.getPayload().setBinding(tab);

                // Only stops here when a listener was notified; otherwise keeps searching
                ItemHost mListener = listener;
                if (mListener != null) {
                    mListener.setItemState(i);
                    return;
                }
            }
        }

        ItemList playlist = new BaseItemList(shuffleEnabled, repeatEnabled) {
            @Override
            public boolean isAllowedUrl(String url) {
                return true;
            }

        };
        playlist.setData(null, tab.getPlaylists(), false);

        Payload payload = new Payload();
        payload.setBinding(tab);
        payload.setInfo(playlist);
        items.add(new Selection(payload));

        ItemHost mListener = listener;
        if (mListener != null) {
            mListener.removeItem(items.size() - 1);
        }
    }

    @Override
    public void setItemAt(int position, Selection item) {
        // A position at or past the end is ignored, while a negative one throws from
        // ArrayList.set.
        if (position < items.size()) {
            items.set(position, item);

            ItemHost mListener = listener;
            if (mListener != null) {
                mListener.setItemState(position);
            }
        }
    }

    @Override
    public void addNewItem() {
        // Type 3 entries are purged first, so the index reported for the appended entry is the
        // size after purging; with two entries left, the host is told 2.
        refresh();
        items.add(new Selection(new NamedCode()));

        if (listener != null) {
            listener.removeItem(items.size() - 1);
        }
    }

    @Override
    public Selection getItem(int position) {
        return items.get(position);
    }
}
