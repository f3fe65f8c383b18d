/*
 * Keeps ListItem rows in its own list and pushes changes to an ItemHost. reload and setItems clear
 * the host after changing the list, and updateItem replaces one row and reports its index. The
 * host must be set first, because these three do nothing while it is null.
 */
package app.list4;

import java.util.ArrayList;
import java.util.List;

import app.ui.span.ItemHost;


import app.list.option.Option;
import app.util2.AppUtils;

public class ItemListImpl implements ItemList {

    private ItemHost host;

    private List<ListItem> items = new ArrayList<>();

    private String text;


    @Override
    public void reload() {
        if (this.host != null) {
            this.items.clear();
            this.host.clearItems();
        }
    }

    @Override
    public void setHost(ItemHost host) {
        this.host = host;
        if (this.host != null) {
            this.host.clearItems();
        }
    }

    @Override
    public void setItems(List<ListItem> items) {
        // A null or empty argument leaves the list empty. Rows are copied into this object's list,
        // so later changes to the caller's list do not show here.
        if (this.host != null) {
            this.items.clear();
            if (!AppUtils.isEmpty(items)) {
                this.items.addAll(items);
            }
            this.host.clearItems();
        }
    }

    @Override
    public int getItemType(int position) {
        return this.items.get(position).getState();
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void updateItem(Option option) {
        if (this.host != null && this.items != null && this.items.size() > 0) {
            for (int i = 0; i < this.items.size(); i++) {
                // Refresh rows are skipped because they hold no Option and getOption() would be
                // null. Only the first row with a matching id is replaced, and the new ListItem
                // recomputes its state from the option's rank.
                if (this.items.get(i).getState() == ListItem.ITEM_STATE_NORMAL || this.items.get(i).getState() == ListItem.ITEM_STATE_ERROR) {
                    if (this.items.get(i).getOption().getId() == option.getId()) {
                        this.items.set(i, new ListItem(option));
                        this.host.setItemState(i);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public ListItem getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public String getText() {
        return this.text;
    }
}
