/*
 * Holds the list of suggestion strings and round-trips it through JSON as a "suggestions" array.
 */
package app.search.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Suggestions {

    private List<String> suggestions;

    public Suggestions(List<String> suggestions) {
        this.suggestions = suggestions;
    }

    public Suggestions(JSONObject json) {
        // With no array the list stays null, matching writeTo, which omits the key for a null
        // list, so null and empty lists each survive a round trip.
        JSONArray suggestions = json.optJSONArray("suggestions");
        if (suggestions != null) {
            this.suggestions = new ArrayList<>();
            for (int i = 0; i < suggestions.length(); i++) {
                this.suggestions.add(suggestions.optString(i));
            }
        }
    }

    public List<String> getSuggestions() {
        return suggestions;
    }

    public void writeTo(JSONObject json) throws JSONException {
        if (suggestions != null) {
            JSONArray array = new JSONArray();
            for (String suggestion : suggestions) {
                array.put(suggestion);
            }
            json.put("suggestions", array);
        }
    }
}
