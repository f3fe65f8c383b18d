/*
 * Holds one search suggestion, with a type, display text, image link, query and an optional artist
 * channel. It is read from and written back to JSON with the same keys. Missing strings read as ""
 * and a missing type reads as 0.
 */
package app.search;

import app.media3.Channel;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchSuggestion {

    private int type;
    private String text;
    private String imageLink;
    private String query;
    private Channel artist;

    public SearchSuggestion(JSONObject jsonObject) {

        type = jsonObject.optInt("type");
        text = jsonObject.optString("text");
        imageLink = jsonObject.optString("imageLink");
        query = jsonObject.optString("query");
        JSONObject artistJd = jsonObject.optJSONObject("artist");
        artist = artistJd == null ? null : new Channel(artistJd);
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getQuery() {
        return query;
    }

    public String getText() {
        return text;
    }

    /**
     * The artist key is written only when non-null, so a suggestion without one reads back with a
     * null artist. Null strings drop their keys and read back as "".
     */
    public void toJson(JSONObject jsonObject) throws JSONException {

        jsonObject.put("type", type);
        jsonObject.put("text", text);
        jsonObject.put("imageLink", imageLink);
        jsonObject.put("query", query);

        if (artist != null) {
            final JSONObject artistJd = new JSONObject();
            artist.toJson(artistJd);
            jsonObject.put("artist", artistJd);
        }
    }
}
