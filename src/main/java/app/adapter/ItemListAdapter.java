/*
 * Keeps history entries as a flat list of rows in which each entry follows a date-label row
 * whenever its label differs from the row before it. addItems appends entries and inserts labels,
 * removeItem drops an entry and also its label when no entry would remain under it, and resetItems
 * empties the list. Each change is reported to the optional ItemHost so the shown list can follow.
 * Row type 1 is a date label, type 2 an entry, and type 3 the row resetItems adds when
 * withSearchBar is true.
 */
package app.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import history.data.HistoryItem;

import app.adapter.model.ListItem;

import app.ui.span.ItemHost;

public class ItemListAdapter implements ItemList {
    private List<ListItem> items = new ArrayList<>();
    private ItemHost listener;
    private Context context;

    public ItemListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void setListener(ItemHost listener) {
        this.listener = listener;
    }

    @Override
    public int getItemType(int position) {
        if(position >= 0 && position < items.size()) {
            return items.get(position).getType();
        }

        // -1 marks a position outside the list instead of throwing.
        return -1;
    }

    @Override
    public void resetItems(boolean withSearchBar){
        items.clear();
        if(withSearchBar) {
            items.add(new ListItem(3));
        }
        if(listener != null){
            listener.clearItems();
        }
    }


    @Override
    public void removeItem(int index) {
        //also delete the date label if the removed item was the last one under it
        boolean deleteBoth = false;
        // Example with rows [label A, a1, label B, b1]: removing index 3 finds label B above and
        // no row after it, so both b1 and label B go.
        if(index > 0) {
            ListItem header = getItem(index - 1);
            if (header.getType() == 1) {
                if (index + 1 < getCount()) {
                    ListItem next = getItem(index + 1);
                    // The label stays only when the next row is an entry carrying the same label
                    // text.
                    if (next.getType() != 2 || !next.getData().getDateLabel(context).equals(header.getText())) {
                        deleteBoth = true;
                    }
                } else {
                    deleteBoth = true;
                }

            }
        }

        // Removing the higher index first leaves index - 1 still pointing at the label.
        removeAt(index);
        if(deleteBoth){
            removeAt(index - 1);
        }
    }

    private void removeAt(int index){
        if(index >= 0 && index < items.size()) {
            items.remove(index);
            if(listener != null){
                listener.selectItem(index);
            }
        }
    }

    @Override
    public void addItems(List<HistoryItem> list) {
        String lastDateLabel = null;
        int oldItemSize = getCount();

        // True only for a non-empty list; the last row seeds the comparison so a batch continuing
        // the same date adds no repeated label, while a type 3 row leaves it null.
        if(items.size() - 1 != -1){
            ListItem item = items.get(items.size() - 1);
            switch (item.getType()){
                case 1:
                    lastDateLabel = item.getText();
                    break;
                case 2: {
                    HistoryItem i = item.getData();
                    lastDateLabel = i.getDateLabel(context);
                }
                break;
            }
        }

        for(HistoryItem o: list){
            String dateText = o.getDateLabel(context);
            if(!dateText.equals(lastDateLabel)) {
                lastDateLabel = dateText;
                items.add(new ListItem(lastDateLabel));
            }

            items.add(new ListItem(o));
        }

        if(listener != null){
            // Reports the first new position and the number of rows added, labels included.
            listener.moveItem(oldItemSize, getCount() - oldItemSize);
        }
    }

    @Override
    public ListItem getItem(int position) {
        // No bounds check here, unlike getItemType, so an out-of-range position throws.
        return items.get(position);
    }
}
