/*
 * Pairs a SortFilterGroup binding with an ItemList. Both start null and are set independently, so
 * either may be absent when read.
 */
package common.data;

import app.youtube.model.SortFilterGroup;
import ui.list.base.ItemList;

public class Payload {

    private SortFilterGroup binding;
    private ItemList info;

    public SortFilterGroup getBinding() {
        return binding;
    }

    public ItemList getInfo() {
        return info;
    }

    public void setBinding(SortFilterGroup binding) {
        this.binding = binding;
    }

    public void setInfo(ItemList info) {
        this.info = info;
    }

}
