/*
 * Contract for a typed list of Selection entries tied to an ItemHost that hears of removals,
 * appends and in-place updates by index; DefaultItemStore is the implementation shown.
 */
package app.items;

import java.util.List;

import app.youtube.model.SortFilterGroup;

import common.data.Selection;

import app.ui.span.ItemHost;

public interface ItemStore {

    void refresh();

    int getCount();

    void setListener(ItemHost value);

    void setItems(ItemHost listener, List<Selection> items);

    int getTypeAt(int position);

    void removeByType(int type);

    void replaceItems(List<Selection> items);

    Selection findByType(int itemTypeBestOffer);

    void addItem(SortFilterGroup tab);

    void setItemAt(int position, Selection item);

    void addNewItem();

    Selection getItem(int position);
}
