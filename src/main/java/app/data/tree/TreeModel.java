/*
 * Contract for an indexed Handle list that can re-evaluate its entries and notify an ItemHost.
 */
package app.data.tree;

import app.tasks.model.Handle;
import app.ui.span.ItemHost;

public interface TreeModel {
    int size();
    void refresh();
    void setListener(ItemHost l);
    Handle getItem(int pos);
}
