/*
 * Models a titled filter screen as FilterSection groups plus a separate flat list of applied
 * AppliedFilter entries, mirrored to and from JSON under title, filters and appliedFilters. Both
 * directions nest. The constructor builds sections, which build their own filters, and writeToJson
 * has each section and filter write itself into a fresh object that is then appended.
 */
package app.filter.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterSet {

    private List<AppliedFilter> appliedFilters;
    private List<FilterSection> filters;
    private String title;

    public FilterSet() {
    }

    /**
     * The two arrays are read independently, so a document may carry either, both or neither list;
     * any list not present stays null.
     */
    public FilterSet(JSONObject json) {
        this.title = json.optString("title");

        JSONArray filtersArray = json.optJSONArray("filters");
        if (filtersArray != null) {
            this.filters = new ArrayList<>();

            for (int i = 0; i < filtersArray.length(); i++) {
                // Non-object elements are dropped, so filters may hold fewer sections than the
                // array has elements.
                JSONObject filtersJson = filtersArray.optJSONObject(i);

                if (filtersJson != null) {
                    this.filters.add(new FilterSection(filtersJson));
                }
            }
        }

        JSONArray appliedFiltersArray = json.optJSONArray("appliedFilters");
        if (appliedFiltersArray != null) {
            this.appliedFilters = new ArrayList<>();

            for (int i = 0; i < appliedFiltersArray.length(); i++) {
                JSONObject appliedFilterJson = appliedFiltersArray.optJSONObject(i);

                // Applied filters are parsed straight into AppliedFilter objects, with no link to
                // the entries inside the sections.
                if (appliedFilterJson != null) {
                    this.appliedFilters.add(new AppliedFilter(appliedFilterJson));
                }
            }
        }
    }

    public List<AppliedFilter> getAppliedFilters() {
        return appliedFilters;
    }

    public List<FilterSection> getFilters() {
        return filters;
    }

    public String getTitle() {
        return title;
    }


    public void setAppliedFilters(List<AppliedFilter> appliedFilters) {
        this.appliedFilters = appliedFilters;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFilters(List<FilterSection> filters) {
        this.filters = filters;
    }

    /**
     * Writes title first, then each list only if it is non-null, so reading the output back
     * restores null lists as null and empty lists as empty.
     */
    public void writeToJson(JSONObject json) throws JSONException {
        json.put("title",title);

        if (filters != null) {
            JSONArray filtersArray = new JSONArray();

            for (FilterSection filter : filters) {
                JSONObject filterJson = new JSONObject();
                filter.writeToJson(filterJson);

                filtersArray.put(filterJson);
            }

            json.put("filters",filtersArray);
        }

        // Kept separate from the sections' own filterOptions, which each FilterSection writes
        // under its own key.
        if (appliedFilters != null) {
            JSONArray appliedFiltersArray = new JSONArray();

            for (AppliedFilter appliedFilter : appliedFilters) {
                JSONObject appliedFilterJson = new JSONObject();
                appliedFilter.writeToJson(appliedFilterJson);

                appliedFiltersArray.put(appliedFilterJson);
            }

            json.put("appliedFilters",appliedFiltersArray);
        }

    }
}
