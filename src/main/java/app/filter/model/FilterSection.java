/*
 * Groups a titled list of AppliedFilter entries and maps it to and from JSON as a title string
 * plus a filterOptions array. Each entry is read and written by AppliedFilter's own JSON methods.
 */
package app.filter.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterSection {
    private String title;
    private List<AppliedFilter> filterOptions;

    public FilterSection() {
    }

    /**
     * filterOptions stays null when the key is absent or is not an array, but becomes an empty
     * list for an empty array. writeToJson keeps that difference, leaving the key out only for
     * null.
     */
    public FilterSection(JSONObject json) {
        this.title = json.optString("title");


        JSONArray filterOptionsArray = json.optJSONArray("filterOptions");
        if (filterOptionsArray != null) {
            this.filterOptions = new ArrayList<>();

            for (int i = 0; i < filterOptionsArray.length(); i++) {
                // Elements that are not objects are skipped rather than failing. For an array of
                // object, number, object, the list holds two filters.
                JSONObject filterOptionJson = filterOptionsArray.optJSONObject(i);

                if (filterOptionJson != null) {
                    this.filterOptions.add(new AppliedFilter(filterOptionJson));
                }
            }
        }
    }

    /**
     * Returns the stored list itself, so changes made through it show up in later writeToJson
     * output; it is null when no array was read or set.
     */
    public List<AppliedFilter> getFilterOptions() {
        return filterOptions;
    }

    public String getTitle() {
        return title;
    }

    public void setFilterOptions(List<AppliedFilter> filterOptions) {
        this.filterOptions = filterOptions;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void writeToJson(JSONObject json) throws JSONException {
        json.put("title",title);

        // Each entry is written into its own new object and appended, so array order follows list
        // order.
        if (filterOptions != null) {
            JSONArray filtersArray = new JSONArray();

            for (AppliedFilter filter : filterOptions) {
                JSONObject filterJson = new JSONObject();
                filter.writeToJson(filterJson);

                filtersArray.put(filterJson);
            }

            json.put("filterOptions",filtersArray);
        }
    }
}
