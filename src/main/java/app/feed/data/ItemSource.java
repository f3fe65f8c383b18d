/*
 * Contract for a position-indexed source of TypedItem rows built from UploaderState entries,
 * reporting to an ItemHost.
 */
package app.feed.data;

import java.util.List;

import app.model.UploaderState;

import app.message.TypedItem;

import app.ui.span.ItemHost;

public interface ItemSource {
    int getItemCount();
    void setListener(ItemHost listener);
    void setItems(List<UploaderState> items);
    TypedItem getItem(int position);
}
