/*
 * Contract for a list of ListItem rows tied to a host that is told when rows change, plus a free
 * text value.
 */
package app.list4;

import java.util.List;

import app.ui.span.ItemHost;

import app.list.option.Option;

public interface ItemList {

    void reload();

    void setHost(ItemHost host);

    void setItems(List<ListItem> items);

    int getItemType(int position);

    int getItemCount();

    void updateItem(Option option);

    void setText(String text);

    ListItem getItem(int position);

    String getText();
}
