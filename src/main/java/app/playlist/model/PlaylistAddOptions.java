/*
 * Models the choices for adding something to a playlist: an optional form for creating a new
 * playlist, and a list of existing playlists to pick from. Each type reads its values from an
 * org.json object with opt* calls, so missing keys give defaults instead of exceptions. Each type
 * also has a toJson method that writes the same keys into an object the caller supplies. The outer
 * constructor and toJson pass each nested object or array element to the nested types'
 * constructors and toJson, so key names must match on both sides for a value to survive a round
 * trip.
 */
package app.playlist.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistAddOptions {
    private CreatePlaylistForm createNewPlaylist;
    private List<PlaylistOption> playlistAddToOptions;

    /**
     * Leaves both fields null, so toJson on such an instance adds no keys at all.
     */
    public PlaylistAddOptions() {
    }

    /**
     * When the array is missing, is not an array, or is empty, playlistAddToOptions stays null
     * rather than an empty list, so callers must null-check the getter. Elements that are not JSON
     * objects are skipped, so [{...}, 5, {...}] yields two options.
     */
    public PlaylistAddOptions(JSONObject jsonObject) {
        JSONObject createNewPlaylistJson = jsonObject.optJSONObject("createNewPlaylist");
        this.createNewPlaylist = createNewPlaylistJson == null ? null : new CreatePlaylistForm(createNewPlaylistJson);
        JSONArray playlistAddToOptionsJson = jsonObject.optJSONArray("playlistAddToOptions");
        if (playlistAddToOptionsJson != null && playlistAddToOptionsJson.length() > 0) {
            List<PlaylistOption> tmp = new ArrayList<>();
            for (int i = 0; i < playlistAddToOptionsJson.length(); i++) {
                JSONObject o = playlistAddToOptionsJson.optJSONObject(i);
                if (o != null) {
                    tmp.add(new PlaylistOption(o));
                }
            }
            this.playlistAddToOptions = tmp;
        }
    }

    public CreatePlaylistForm getCreateNewPlaylist() {
        return createNewPlaylist;
    }

    public List<PlaylistOption> getPlaylistAddToOptions() {
        return playlistAddToOptions;
    }

    public void setCreateNewPlaylist(CreatePlaylistForm createNewPlaylist) {
        this.createNewPlaylist = createNewPlaylist;
    }

    public void setPlaylistAddToOptions(List<PlaylistOption> playlistAddToOptions) {
        this.playlistAddToOptions = playlistAddToOptions;
    }

    /**
     * Writes into the given object instead of returning a new one. A null form, a null list or an
     * empty list adds no key, so an empty options list does not come back as [] after a round
     * trip.
     */
    public void toJson(JSONObject jsonObject) throws JSONException {
        if (createNewPlaylist != null) {
            JSONObject createNewPlaylistJson = new JSONObject();
            createNewPlaylist.toJson(createNewPlaylistJson);
            jsonObject.put("createNewPlaylist", createNewPlaylistJson);
        }
        List<PlaylistOption> playlistAddToOptions = this.playlistAddToOptions;
        if (playlistAddToOptions != null && playlistAddToOptions.size() > 0) {
            JSONArray playlistAddToOptionsJson = new JSONArray();
            for (PlaylistOption option : playlistAddToOptions) {
                JSONObject jsonObject2 = new JSONObject();
                option.toJson(jsonObject2);
                playlistAddToOptionsJson.put(jsonObject2);
            }
            jsonObject.put("playlistAddToOptions", playlistAddToOptionsJson);
        }
    }

    /**
     * One existing playlist the item can be added to, with its id, title, numeric privacy value
     * and a selection flag.
     */
    public static class PlaylistOption {
        public PlaylistOption(String id, String title, int privacy, boolean isSelected) {
            this.playlistId = id;
            this.title = title;
            this.privacy = privacy;
            this.isSelected = isSelected;
        }

        /**
         * Missing keys become an empty string for title and playlistId, 0 for privacy and false
         * for isSelected, so a parsed option never holds null strings.
         */
        public PlaylistOption(JSONObject o) {
            this.title = o.optString("title");
            this.privacy = o.optInt("privacy");
            this.isSelected = o.optBoolean("isSelected");
            this.playlistId = o.optString("playlistId");
        }

        private int privacy;
        private String title;
        private boolean isSelected;
        private String playlistId;

        public String getPlaylistId() {
            return playlistId;
        }

        public int getPrivacy() {
            return privacy;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * Writes the four keys the JSON constructor reads. With org.json, putting a null title or
         * playlistId removes that key instead of storing a null.
         */
        public void toJson(JSONObject jsonObject) throws JSONException {
            jsonObject.put("title", title);
            jsonObject.put("privacy", privacy);
            jsonObject.put("isSelected", isSelected);
            jsonObject.put("playlistId", playlistId);
        }
    }

    /**
     * Describes the new-playlist form: its selectable entries, a character limit, a validation
     * regular expression and the message for invalid input. This class only carries these values
     * and applies none of them.
     */
    public static class CreatePlaylistForm {
        public CreatePlaylistForm(List<FormEntry> entries, int maxCharacterLimit, String invalidValueErrorMessage, String validValueRegexp) {
            this.entries = entries;
            this.maxCharacterLimit = maxCharacterLimit;
            this.invalidValueErrorMessage = invalidValueErrorMessage;
            this.validValueRegexp = validValueRegexp;
        }

        /**
         * The three scalar fields always get a value, 0 or an empty string when missing. entries
         * stays null when the array is missing or empty, while a non-empty array holding only
         * non-object elements gives an empty list.
         */
        public CreatePlaylistForm(JSONObject jsonObject) {
            this.maxCharacterLimit = jsonObject.optInt("maxCharacterLimit");
            this.invalidValueErrorMessage = jsonObject.optString("invalidValueErrorMessage");
            this.validValueRegexp = jsonObject.optString("validValueRegexp");
            JSONArray entriesJson = jsonObject.optJSONArray("entries");
            if (entriesJson != null && entriesJson.length() > 0) {
                List<FormEntry> tmp = new ArrayList<>();
                for (int i = 0; i < entriesJson.length(); i++) {
                    JSONObject o = entriesJson.optJSONObject(i);
                    if (o != null) {
                        tmp.add(new FormEntry(o));
                    }
                }
                this.entries = tmp;
            }
        }

        private List<FormEntry> entries;
        private int maxCharacterLimit;
        private String invalidValueErrorMessage;
        private String validValueRegexp;

        public List<FormEntry> getEntries() {
            return entries;
        }

        public String getInvalidValueErrorMessage() {
            return invalidValueErrorMessage;
        }

        public int getMaxCharacterLimit() {
            return maxCharacterLimit;
        }

        public String getValidValueRegexp() {
            return validValueRegexp;
        }

        /**
         * entries is written only when it is non-empty, but the scalar keys are always written, so
         * a missing limit parsed as 0 comes back out as 0.
         */
        public void toJson(JSONObject jsonObject) throws JSONException {
            List<FormEntry> entries = this.entries;
            if (entries != null && entries.size() > 0) {
                JSONArray entryJsonList = new JSONArray();
                for (FormEntry entry : entries) {
                    JSONObject o = new JSONObject();
                    entry.toJson(o);
                    entryJsonList.put(o);
                }
                jsonObject.put("entries", entryJsonList);
            }
            jsonObject.put("maxCharacterLimit", maxCharacterLimit);
            jsonObject.put("invalidValueErrorMessage", invalidValueErrorMessage);
            jsonObject.put("validValueRegexp", validValueRegexp);
        }

        /**
         * One choice in the form, carrying a label, a description, a numeric privacy value and a
         * selection flag. It has no getter for isSelected, so that flag is read only through
         * toJson.
         */
        public static class FormEntry {
            public FormEntry(String label, String description, int privacy, boolean isSelected) {
                this.label = label;
                this.description = description;
                this.privacy = privacy;
                this.isSelected = isSelected;
            }

            public FormEntry(JSONObject o) {
                this.label = o.optString("label");
                this.description = o.optString("description");
                this.privacy = o.optInt("privacy");
                this.isSelected = o.optBoolean("isSelected");
            }

            private String description;
            private String label;
            private int privacy;
            private boolean isSelected;

            public String getDescription() {
                return description;
            }

            public String getLabel() {
                return label;
            }

            public int getPrivacy() {
                return privacy;
            }

            /**
             * Uses the same keys the JSON constructor reads, so an entry survives a round trip
             * unchanged except that null strings come back as empty strings.
             */
            public void toJson(JSONObject jsonObject) throws JSONException {
                jsonObject.put("label", label);
                jsonObject.put("description", description);
                jsonObject.put("privacy", privacy);
                jsonObject.put("isSelected", isSelected);
            }
        }
    }
}
