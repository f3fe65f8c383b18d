/*
 * Contract for a flat list of typed rows built from history items, whose changes are reported to
 * an attached host.
 */
package app.adapter;

import java.util.List;

import history.data.HistoryItem;

import app.adapter.model.ListItem;

import app.ui.span.ItemHost;

public interface ItemList {
    int getCount();

    void setListener(ItemHost listener);

    int getItemType(int position);

    void resetItems(boolean withSearchBar);
    void removeItem(int index);
    void addItems(List<HistoryItem> list);

    ListItem getItem(int position);
}
