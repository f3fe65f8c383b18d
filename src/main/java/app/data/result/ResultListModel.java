/*
 * Wraps each MediaList of the given list in a Binding and serves them by position; the contents
 * are set only in the constructor, and registering an ItemHost makes it clear its items at once.
 */
package app.data.result;

import java.util.ArrayList;
import java.util.List;

import app.media3.MediaList;
import app.tasks.model.Binding;
import app.ui.span.ItemHost;

public class ResultListModel implements ResultModel {
    private List<Binding> items = new ArrayList<Binding>();
    
    private ItemHost listener;
    
    public ResultListModel(List<MediaList> list) {
        // A null list leaves the model empty rather than failing.
        if (list != null) {
            for (MediaList m : list) {
                items.add(new Binding(m));
            }
        }
    }

    @Override
    public int size() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public void setListener(ItemHost listener) {
        this.listener = listener;
        if (listener != null) {
            listener.clearItems();
        }
    }

    @Override
    public Binding getItem(int pos) {
        return items.get(pos);
    }
}
