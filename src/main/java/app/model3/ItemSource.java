/*
 * Contract for a MenuItem2 list bound to an ItemHost: counting, lookup by position or id,
 * replacing the list, and changing an item's state by id.
 */
package app.model3;

import java.util.List;

import drawer.model.MenuItem2;

import app.ui.span.ItemHost;

public interface ItemSource {

    int getItemCount();

    void setCallback(ItemHost callback);

    void setItems(ItemHost callback, List<MenuItem2> items);

    void setCheckedById(int id, boolean check);

    void replaceItems(List<MenuItem2> newRates);

    int findPositionById(int id);

    MenuItem2 getItem(int position);
}
