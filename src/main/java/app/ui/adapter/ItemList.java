/*
 * Operations a list screen's presenter uses on its rows: add and remove loading placeholders and
 * data rows, look rows up, attach the host, and collect or restore the remembered rows. createItem
 * and toItem build rows from a NamedCode or an AdView.
 */
package app.ui.adapter;

import ad.container.AdView;

import app.message.NamedCode;

import app.ui.span.SpanHost;

public interface ItemList<T extends ListItem> {
    void addLoadingItem();

    int getItemCount();

    void clearAdapter();

    void removeLoadingItems();

    int insertItem(AdView data, int idx);

    void canLoadMore();

    void removeItemsByType(int type);

    void removeDataItems();

    T createItem(NamedCode body);

    T findItemByType(int type);

    boolean isBeforeDataItems(int at);

    void setItem(int position, T item);

    int getVisibleItemCount();

    void setListener(SpanHost  activity);

    void clearSelectionState();

    T toItem(AdView data);

    void clearItems(boolean value);

    int indexOfItem(T item);

    T getItem(int position);

    void addItemAt(int at, T item);

    boolean hasItemOfType(int type);

    void removeItem(int position);
}
