/*
 * Contract for an indexed Choice list rebuilt from a FilterSet and observed by an ItemHost.
 */
package app.data.list;

import app.filter.model.FilterSet;
import app.tasks.model.Choice;
import app.ui.span.ItemHost;

public interface ListModel {
    int size();
    void reload(FilterSet filterSet);
    void setListener(ItemHost l);
    Choice getItem(int pos);
}
