/*
 * Carries the success data of a playlists fetch: a SortFilterGroup and an optional SectionList
 * under "watchLater". Both fields are optional in JSON; each is written only when it is non-null
 * and read only when its key holds an object.
 */
package app.youtube.model;

import app.media3.SectionList;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistsPayload {

    private SortFilterGroup playlists;
    private SectionList watchLater;

    /**
     * This constructor leaves watchLater null, so writeToJson emits no "watchLater" key for
     * payloads built this way.
     */
    public PlaylistsPayload(SortFilterGroup playlists) {
        this.playlists = playlists;
    }

    /**
     * A missing or non-object key leaves its field null rather than building an empty object.
     */
    public PlaylistsPayload(JSONObject object) {
        JSONObject list = object.optJSONObject("playlists");
        if(list != null)
            playlists = new SortFilterGroup(list);

        JSONObject wath = object.optJSONObject("watchLater");
        if(wath != null)
            watchLater = new SectionList(wath);
    }

    public SortFilterGroup getPlaylists() {
        return playlists;
    }

    public void writeToJson(JSONObject root) throws JSONException {
        if(playlists != null) {
            JSONObject object = new JSONObject();
            playlists.writeToJson(object);
            root.put("playlists", object);
        }

        if(watchLater != null) {
            JSONObject object = new JSONObject();
            // SectionList serializes through toJson, unlike the writeToJson used for the group
            // above.
            watchLater.toJson(object);
            root.put("watchLater", object);
        }
    }

}
