/*
 * Captures a filter set's title and its applied filters when built; there are no setters, so later
 * changes to the title are not picked up.
 */
package app.tasks.model;

import java.util.List;

import app.filter.model.AppliedFilter;
import app.filter.model.FilterSet;

public class Summary {
    private List<AppliedFilter> items;
    private String label;

    public Summary(FilterSet filterSet) {
        this.label = filterSet.getTitle();
        this.items = filterSet.getAppliedFilters();
    }

    public List<AppliedFilter> getItems(){
        return items;
    }

    public String getLabel(){
        return label;
    }
}
