/*
 * Contract for an indexed list of Binding entries observed by an ItemHost.
 */
package app.data.result;

import app.tasks.model.Binding;
import app.ui.span.ItemHost;

public interface ResultModel {
    int size();
    void setListener(ItemHost l);
    Binding getItem(int pos);
}
