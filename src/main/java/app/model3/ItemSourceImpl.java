/*
 * Keeps a private copy of the menu items and a reference to the ItemHost that displays them. Each
 * call that replaces the list also tells the host to clear, and setCheckedById changes one item's
 * enabled flag and then reports its position to the host. Lookups by id return -99 when nothing
 * matches, and callers compare against that value. Nothing is stored until setItems or
 * replaceItems runs, so the count is 0 and id lookups return -99 before then.
 */
package app.model3;

import java.util.ArrayList;
import java.util.List;

import drawer.model.MenuItem2;

import app.ui.span.ItemHost;

public class ItemSourceImpl implements ItemSource {

    /**
     * Stays null until setItems or replaceItems runs; getItemCount treats null as empty.
     */
    private List<MenuItem2> items;
    private ItemHost callback;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void setCallback(ItemHost callback) {
        this.callback = callback;
        clearItems(callback);
    }

    @Override
    public void setItems(ItemHost callback, List<MenuItem2> modelItems) {
        // Copies into a new list so later changes to the caller's list do not show here; a null
        // modelItems makes addAll throw, unlike replaceItems.
        this.items = new ArrayList<>();
        this.items.addAll(modelItems);
        this.callback = callback;
        clearItems(callback);
    }

    @Override
    public void setCheckedById(int id, boolean check) {
        // Without a host the change is dropped, and the item's flag is left as it was.
        if (callback == null) {
            return;
        }

        int pos = findPositionById(id);
        if (pos != -99) {
            MenuItem2 item = getItem(pos);
            // The host is notified only on a real change, so setting an item to the state it
            // already has sends nothing.
            if (item.isEnabled() != check) {
                item.setEnabled(check);
                items.set(pos, item);
                callback.setItemState(pos);
            }
        }
    }

    private void clearItems(final ItemHost callback) {
        if (callback != null) {
            callback.clearItems();
        }
    }

    @Override
    public void replaceItems(List<MenuItem2> newRates) {
        // The list is left unchanged when there is no host yet.
        if (callback == null) {
            return;
        }

        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        if (newRates != null) {
            this.items.addAll(newRates);
        }
        clearItems(callback);
    }

    @Override
    public int findPositionById(int id) {
        // A linear scan returns the first match, so with duplicate ids the lowest position wins.
        for (int i = 0; i < getItemCount(); i++) {
            MenuItem2 current = getItem(i);
            if (current.getId() == id) {
                return i;
            }
        }
        return -99;
    }

    @Override
    public MenuItem2 getItem(int position) {
        // No range check: a position outside 0 to count-1, or any call before a list is set,
        // throws.
        return items.get(position);
    }
}
