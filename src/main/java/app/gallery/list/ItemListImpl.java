/*
 * Keeps PhotoItems in an ArrayList that setItems builds by wrapping every BrowserView. Each
 * mutation changes the list first and then, if a listener is set, sends ItemHost notices for the
 * affected positions. With no listener, changes happen silently.
 */
package app.gallery.list;

import java.util.ArrayList;
import java.util.List;

import app.browser.web.BrowserView;

import app.gallery.item.PhotoItem;

import app.ui.span.ItemHost;

public class ItemListImpl implements ItemList {

    private List<PhotoItem> items;

    private ItemHost listener;

    @Override
    public int getCount() {
        // Before setItems the list is null, so the count is 0 rather than a NullPointerException.
        return items != null ? items.size() : 0;
    }

    @Override
    public void setListener(ItemHost listener) {
        this.listener = listener;
    }


    @Override
    public void setItems(List<BrowserView> items) {
        // The old list is replaced, not appended to, and no notice goes to the listener here.
        this.items = new ArrayList<>();
        for (BrowserView item : items) {
            this.items.add(new PhotoItem(item));
        }
    }

    @Override
    public void replaceItem(int position, BrowserView item) {
        items.set(position, new PhotoItem(item));
        if (listener != null) {
            listener.notifyItemChanged(position);
        }
    }

    @Override
    public void insertItem(BrowserView item, int position) {
        items.add(position, new PhotoItem(item));
        if (listener != null) {
            // For 5 items after an insert at 1, the range below starts at 2 with a count of 3,
            // which covers the last three items.
            listener.notifyItemInserted(position);
            // Positions after the inserted item have shifted, so rebind them
            listener.notifyItemRangeChanged(position + 1, items.size() - position - 1);
        }
    }

    @Override
    public PhotoItem getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return items.get(position);
    }

    @Override
    public void removeItem(int position) {
        items.remove(position);
        if (listener != null) {
            // For 5 items with a removal at 1, the size is then 4, so the range below starts at 1
            // with a count of 4.
            listener.notifyItemRemoved(position);
            // Positions after the removed item have shifted, so rebind them
            listener.notifyItemRangeChanged(position, items.size());
        }
    }
}
