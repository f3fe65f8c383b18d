/*
 * Holds a subtitle list, the selected subtitle, an int download mode and a remember flag, and
 * converts them to and from both JSON and Parcel. The dialog copies settings through the JSON
 * form: toJson writes it, and the JSONObject constructor reads it back. The Parcel form writes
 * list, selection, mode and flag in that order, and the Parcel constructor reads them back in the
 * same order. The selected subtitle is stored separately from the list and is matched to list
 * entries by subtitle id, not by reference.
 */
package app.subtitle.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.media3.Subtitle;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util2.AppUtils;

public class SubtitleSettings implements Parcelable {

    private List<Subtitle> subtitles;
    private Subtitle selectedSubtitle;
    /**
     * Every constructor assigns this field, so the initial 1 never survives. The JSON constructor
     * gives 0 when the key is absent.
     */
    private int downloadMode = 1;
    private boolean rememberSelection;

    /**
     * Stores the given list reference without copying it.
     */
    public SubtitleSettings(List<Subtitle> list, Subtitle selected, int mode, boolean remember) {
        subtitles = list;
        selectedSubtitle = selected;
        downloadMode = mode;
        rememberSelection = remember;
    }

    protected SubtitleSettings(Parcel in) {
        // Must read fields in the same order writeToParcel writes them; reordering either side
        // shifts every later field.
        this.subtitles = in.createTypedArrayList(Subtitle.CREATOR);
        this.selectedSubtitle = in.readParcelable(Subtitle.class.getClassLoader());
        this.downloadMode = in.readInt();
        this.rememberSelection = in.readByte() != 0;
    }

    public SubtitleSettings(JSONObject json) {
        // A missing or non-array "subtitles" leaves the list null rather than empty. Elements that
        // are not objects are skipped, so [obj, 5, obj] gives two subtitles.
        JSONArray array = json.optJSONArray("subtitles");
        if (array != null) {
            subtitles = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    subtitles.add(new Subtitle(item));
                }
            }
        }

        JSONObject item = json.optJSONObject("selectedSubtitle");
        // Builds a separate Subtitle object, so it is never the same instance as the matching list
        // entry.
        selectedSubtitle = item == null ? null : new Subtitle(item);
        // Missing keys read as 0 and false.
        downloadMode = json.optInt("downloadMode");
        rememberSelection = json.optBoolean("rememberSelection");
    }

    /**
     * Fills and returns the given object and may throw JSONException from put. A null list or a
     * null selection leaves its key out, and the JSON constructor reads the missing key back as
     * null.
     */
    public JSONObject toJson(JSONObject json) throws JSONException {
        if (subtitles != null) {
            JSONArray array = new JSONArray();
            for (Subtitle item : subtitles) {
                JSONObject itemJson = new JSONObject();
                item.toJson(itemJson);
                array.put(itemJson);
            }
            json.put("subtitles", array);
        }

        if (selectedSubtitle != null) {
            JSONObject itemJson = new JSONObject();
            selectedSubtitle.toJson(itemJson);
            json.put("selectedSubtitle", itemJson);
        }

        json.put("downloadMode", downloadMode);
        json.put("rememberSelection", rememberSelection);

        return json;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public Subtitle getSelectedSubtitle() {
        return selectedSubtitle;
    }

    /**
     * Finds the selection's position by id. For ids [a, b, c] with b selected, it returns 1. It
     * returns -1 when nothing is selected, when the list is null or empty, or when the id is not
     * in the list.
     */
    public int getSelectedIndex() {
        if (selectedSubtitle == null || AppUtils.isEmpty(subtitles)) {
            return -1;
        }

        for (int i = 0; i < subtitles.size(); i++) {
            // Every list entry needs a non-null id, because equals is called on each one.
            if (subtitles.get(i).getSubtitleId().equals(selectedSubtitle.getSubtitleId())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the live list, so changes made by callers affect these settings.
     */
    public List<Subtitle> getSubtitles() {
        return subtitles;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public boolean isRememberSelection() {
        return rememberSelection;
    }

    public void setRememberSelection(boolean rememberSelection) {
        this.rememberSelection = rememberSelection;
    }

    public void setSelectedSubtitle(Subtitle selectedSubtitle) {
        this.selectedSubtitle = selectedSubtitle;
    }

    public static final Creator<SubtitleSettings> CREATOR = new Creator<SubtitleSettings>() {
        @Override
        public SubtitleSettings createFromParcel(Parcel in) {
            return new SubtitleSettings(in);
        }

        @Override
        public SubtitleSettings[] newArray(int size) {
            return new SubtitleSettings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Order here must match the Parcel constructor: list, selection, mode, then flag as one
        // byte.
        dest.writeTypedList(this.subtitles);
        dest.writeParcelable(this.selectedSubtitle, i);
        dest.writeInt(this.downloadMode);
        dest.writeByte(this.rememberSelection ? (byte)1 : (byte)0);
    }
}
