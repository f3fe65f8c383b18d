/*
 * Base for a list of Handle entries, one per MediaWrapper, whose enabled state follows the
 * subclass's matchesFilter test on the media license. The constructor applies that test once;
 * refresh re-runs it and reports each position whose state flipped to the registered ItemHost.
 */
package app.data.tree;

import java.util.ArrayList;
import java.util.List;

import app.media3.MediaWrapper;
import app.message.ChannelSettings;
import app.tasks.model.Handle;
import app.ui.span.ItemHost;

public abstract class AbstractTreeModel implements TreeModel {
    private List<Handle> items = new ArrayList<Handle>();
    
    private ItemHost listener;
    
    public AbstractTreeModel(List<MediaWrapper> list) {
        if (list != null) {
            for (MediaWrapper m : list) {
                // matchesFilter runs here inside the base constructor, before any subclass
                // constructor body, so an implementation must not depend on subclass instance
                // fields.
                items.add(new Handle(new ChannelSettings(m, matchesFilter(m.getMedia().getLicense()), false, false, false)));
            }
        }
    }

    @Override
    public int size() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public void refresh() {
        // Re-evaluates the enabled state of type 1 entries and notifies only changed positions
        for (int i = 0; i < items.size(); i++) {
            Handle d = items.get(i);
            if (d.getRevision() == 1) {
                ChannelSettings e = d.getFilter();
                boolean j = e.isEnabled();
                boolean k = matchesFilter(e.getRef().getMedia().getLicense());
                // For example, an enabled entry at index 2 whose license no longer matches becomes
                // disabled, and only position 2 is reported.
                if (j != k) {
                    e.setEnabled(k);
                    ItemHost l = listener;
                    if (l != null) {
                        l.setItemState(i);
                    }
                }
            }
        }
    }

    @Override
    public void setListener(ItemHost listener) {
        this.listener = listener;
        if (listener != null) {
            listener.clearItems();
        }
    }

    public abstract boolean matchesFilter(String str);

    @Override
    public Handle getItem(int pos) {
        return items.get(pos);
    }

}
