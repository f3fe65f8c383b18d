/*
 * Wraps each given subtitle entry in an Entry at construction, with a null list giving zero items,
 * and keeps the caption as its source. One host at a time can be registered; its items are cleared
 * on registration, and it is told the position whenever replaceItem swaps an entry.
 */
package app.list3;

import java.util.ArrayList;
import java.util.List;

import app.model4.Caption;
import app.model4.Entry;
import app.subtitle.model.SubtitleEntry;
import app.ui.span.ItemHost;

public class ItemListModelImpl implements ItemListModel {
    private ItemHost recyclerAdapter;
    private List<Entry> items = new ArrayList<>();
    private Caption source;

    public ItemListModelImpl(List<SubtitleEntry> entries, Caption caption) {
        source = caption;
        if (entries != null) {

            for (SubtitleEntry item : entries) {
                items.add(new Entry(item));
            }
        }

    }

    @Override
    public int size() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void setListener(ItemHost adapter) {
        recyclerAdapter = adapter;
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    @Override
    public void clearListener() {
        recyclerAdapter = null;
    }

    @Override
    public void replaceItem(int adapterPosition, SubtitleEntry item) {
        // Only positions below size are accepted: with three items, positions 0 to 2 are replaced
        // and 3 is ignored without telling the host.
        if (adapterPosition <= items.size() - 1) {
            items.set(adapterPosition, new Entry(item));
            if (recyclerAdapter != null) {
                recyclerAdapter.setItemState(adapterPosition);
            }
        }
    }

    @Override
    public Caption getSource() {
        return source;
    }

    @Override
    public Entry getItem(int position) {
        return items.get(position);
    }
}
