/*
 * Describes one sort option of a playlists shelf: its display title, whether it is selected, and
 * the continuation token with its itct value that loads the list sorted that way. It can be built
 * from raw values or from JSON, and written back with the same four keys.
 */
package app.youtube.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SortFilter {

    private String continuation;
    private String itct;
    private String title;
    private boolean selected;

    public SortFilter(String continuation, String itct, String title, boolean selected) {
        this.continuation = continuation;
        this.itct = itct;
        this.title = title;
        this.selected = selected;
    }

    public SortFilter(JSONObject object) {
        // Missing keys become false and empty strings, so the JSON constructor never leaves a
        // field null.
        selected = object.optBoolean("selected");
        itct = object.optString("itct");
        continuation = object.optString("continuation");
        title = object.optString("title");
    }

    public String getContinuation() {
        return continuation;
    }

    public String getItct() {
        return itct;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void writeToJson(JSONObject root) throws JSONException {
        // A null string field removes its key here, and it reads back as an empty string.
        root.put("continuation", continuation);
        root.put("itct", itct);
        root.put("selected", selected);
        root.put("title", title);
    }

    /**
     * The selection flag is the only mutable field, so a caller can mark a different option as
     * current without rebuilding the filter.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
