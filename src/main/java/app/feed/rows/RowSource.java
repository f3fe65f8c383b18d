/*
 * Contract for a position-indexed source of TypedEntry rows built from ChannelSummary entries,
 * reporting to an ItemHost.
 */
package app.feed.rows;

import java.util.List;

import app.model.ChannelSummary;

import app.message.TypedEntry;

import app.ui.span.ItemHost;

public interface RowSource {
    int getItemCount();
    void setListener(ItemHost listener);
    void setItems(List<ChannelSummary> items);
    TypedEntry getItem(int position);
}
