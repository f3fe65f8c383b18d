/*
 * Bundles one MediaList with a list of ServiceOption entries and converts the pair to and from
 * JSON and an Android Parcel. The JSON path writes through MediaList.toJson and
 * ServiceOption.fillJson and reads back through their JSONObject constructors. The Parcel path
 * nests the MediaList as a Parcelable and the options as a typed list.
 */
package app.media3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.service.option.ServiceOption;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaBundle implements Parcelable {
    private MediaList mediaList;
    private List<ServiceOption> options;

    public MediaBundle(MediaList mediaList, List<ServiceOption> options) {
        this.mediaList = mediaList;
        this.options = options;
    }

    public MediaBundle(JSONObject object) {
        JSONObject jsonObject = object.optJSONObject("mediaList");
        // A missing or non-object mediaList entry leaves mediaList null, and toJson then writes no
        // mediaList key.
        mediaList = jsonObject == null ? null : new MediaList(jsonObject);
        JSONArray jsonArray = object.optJSONArray("options");
        // Options stay null when the array is absent; items that are not JSON objects are skipped,
        // so the list can be shorter than the array.
        if (jsonArray != null) {
            options = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject portJsonObject = jsonArray.optJSONObject(i);
                if (portJsonObject != null) {
                    options.add(new ServiceOption(portJsonObject));
                }
            }
        }
    }

    public MediaList getMediaList() {
        return mediaList;
    }

    public List<ServiceOption> getOptions() {
        return options;
    }

    public void toJson(JSONObject object) throws JSONException {
        if (mediaList != null) {
            JSONObject jsonObject = new JSONObject();
            mediaList.toJson(jsonObject);
            object.put("mediaList", jsonObject);
        }
        if (options != null) {
            JSONArray jsonArray = new JSONArray();
            for (ServiceOption portFilter : options) {
                JSONObject filterJsonObject = new JSONObject();
                portFilter.fillJson(filterJsonObject);
                jsonArray.put(filterJsonObject);
            }
            object.put("options", jsonArray);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order, media list first and options second, so
        // the two methods must change together.
        dest.writeParcelable(this.mediaList, flags);
        dest.writeTypedList(this.options);
    }

    protected MediaBundle(Parcel in) {
        this.mediaList = in.readParcelable(MediaList.class.getClassLoader());
        // ServiceOption.CREATOR rebuilds each option, and a null list written by writeTypedList
        // comes back as null.
        this.options = in.createTypedArrayList(ServiceOption.CREATOR);
    }

    public static final Parcelable.Creator<MediaBundle> CREATOR = new Parcelable.Creator<MediaBundle>() {
        @Override
        public MediaBundle createFromParcel(Parcel source) {
            return new MediaBundle(source);
        }

        @Override
        public MediaBundle[] newArray(int size) {
            return new MediaBundle[size];
        }
    };
}
