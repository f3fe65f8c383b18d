/*
 * Groups a playlists shelf's title, its parsed SectionList and the list of SortFilter options that
 * re-sort it. The JSON constructor and writeToJson use matching keys ("sortFilters", "title",
 * "playlists"), nesting each SortFilter and the SectionList as their own objects.
 */
package app.youtube.model;

import java.util.ArrayList;
import java.util.List;

import app.media3.SectionList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SortFilterGroup {

    /**
     * Stays null when built from JSON without a "sortFilters" array, which differs from an empty
     * list.
     */
    private List<SortFilter> sortFilters;
    private SectionList playlists;
    private String title;

    public SortFilterGroup(String title, SectionList playlists, List<SortFilter> sortFilters) {
        this.title = title;
        this.playlists = playlists;
        this.sortFilters = sortFilters;
    }

    public SortFilterGroup(JSONObject object) {
        JSONArray array = object.optJSONArray("sortFilters");
        // An absent array keeps sortFilters null, while an empty array yields an empty list.
        if(array != null) {
            sortFilters = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Array entries that are not objects are skipped, so the list can be shorter than
                // the JSON array.
                if(item != null) {
                    sortFilters.add(new SortFilter(item));
                }
            }
        }

        // A missing title becomes an empty string.
        title = object.optString("title");

        JSONObject plylist = object.optJSONObject("playlists");
        if(plylist != null)
            playlists = new SectionList(plylist);
    }

    public SectionList getPlaylists() {
        return playlists;
    }

    public List<SortFilter> getSortFilters() {
        return sortFilters;
    }

    public String getTitle() {
        return title;
    }

    public void writeToJson(JSONObject root) throws JSONException {
        // A null list writes no key, so it reloads as null; an empty list writes an empty array
        // and reloads as empty.
        if(sortFilters != null) {
            JSONArray array = new JSONArray();
            for (SortFilter filter : sortFilters) {
                JSONObject object = new JSONObject();
                filter.writeToJson(object);
                array.put(object);
            }

            root.put("sortFilters", array);
        }

        // A null title removes the key, and it reloads as an empty string.
        root.put("title", title);

        if(playlists != null) {
            JSONObject plylist = new JSONObject();
            playlists.toJson(plylist);
            root.put("playlists", plylist);
        }
    }

}
