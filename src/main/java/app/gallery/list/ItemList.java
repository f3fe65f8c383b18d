/*
 * Grid data source that is read by position and count, changed by set, replace, insert and remove,
 * and sends change notices to an ItemHost.
 */
package app.gallery.list;

import java.util.List;

import app.browser.web.BrowserView;

import app.gallery.item.PhotoItem;

import app.ui.span.ItemHost;

public interface ItemList {
    PhotoItem getItem(int position);

    int getCount();

    void setListener(ItemHost listener);

    void setItems(List<BrowserView> items);

    void replaceItem(int position, BrowserView item);

    void insertItem(BrowserView item, int position);

    void removeItem(int position);
}
