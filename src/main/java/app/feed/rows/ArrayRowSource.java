/*
 * Keeps a list of TypedEntry wrappers built from ChannelSummary entries and hands them out by
 * position. A host attached with setListener is cleared at once, and it only hears about rows
 * built by later setItems calls, which report each new last index through removeItem.
 */
package app.feed.rows;

import java.util.ArrayList;
import java.util.List;

import app.model.ChannelSummary;

import app.message.TypedEntry;

import app.ui.span.ItemHost;

public class ArrayRowSource implements RowSource {

    private List<TypedEntry> items = new ArrayList<>();
    private ItemHost listener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void setListener(ItemHost listener) {
        this.listener = listener;
        if (listener != null) {
            listener.clearItems();
        }
    }

    @Override
    public void setItems(List<ChannelSummary> entries) {
        // Clearing first means a null list leaves the source empty rather than keeping old rows.
        items.clear();
        if (entries != null) {
            for (int i = 0; i < entries.size(); i++) {
                items.add(new TypedEntry(entries.get(i)));

                if (listener != null) {
                    listener.removeItem(items.size() - 1);
                }
            }
        }
    }

    @Override
    public TypedEntry getItem(int position) {
        return items.get(position);
    }
}
