/*
 * Keeps a flat list of Choice entries built from a FilterSet: reload rebuilds it section by
 * section and then has the registered ItemHost clear its items, while size and getItem read the
 * current list.
 */
package app.data.list;

import java.util.ArrayList;
import java.util.List;

import app.filter.model.AppliedFilter;
import app.filter.model.FilterSection;
import app.filter.model.FilterSet;
import app.tasks.model.Choice;
import app.ui.span.ItemHost;
import app.util2.AppUtils;

public class ItemListModel implements ListModel {
    
    private List<Choice> items = new ArrayList<Choice>();
    
    private ItemHost listener;
    
    public ItemListModel() {
        
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void reload(FilterSet filterSet) {
        List<FilterSection> list = filterSet.getFilters();
        
        // Clearing first means each reload starts from scratch instead of appending to the
        // previous entries.
        items.clear();
        
        if (!AppUtils.isEmpty(list)) {
            for (FilterSection f : list) {
                // Sections without options are left out, header included
                if (!AppUtils.isEmpty(f.getFilterOptions())) {
                    // Sections A with two options and B with none yield three entries: A's title,
                    // then its two options.
                    items.add(new Choice(f.getTitle()));
            
                    for (AppliedFilter g : f.getFilterOptions()) {
                        items.add(new Choice(g));
                    }
                }
            }
        }

        // The host is notified only after the list has been fully rebuilt.
        ItemHost l = listener;
        if (l != null) {
            l.clearItems();
        }
    }

    @Override
    public void setListener(ItemHost listener) {
        this.listener = listener;
        if (listener != null) {
            listener.clearItems();
        }
    }
    
    @Override
    public Choice getItem(int pos) {
        return items.get(pos);
    }

}
