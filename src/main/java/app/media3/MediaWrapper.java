/*
 * Pairs one Media item with an optional list of service options and moves both through JSON and
 * Android parcels. The JSON constructor and toJson mirror each other under the keys "media" and
 * "options". The parcel constructor reads back what writeToParcel writes, in the same order.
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

public class MediaWrapper implements Parcelable {

    public static final Parcelable.Creator<MediaWrapper> CREATOR = new Parcelable.Creator<MediaWrapper>() {
        public MediaWrapper createFromParcel(Parcel source) {
            return new MediaWrapper(source);
        }

        public MediaWrapper[] newArray(int size) {
            return new MediaWrapper[size];
        }
    };


    private Media media;

    /**
     * Stays null unless it is set through setOptions or an "options" array is found in JSON; an
     * empty array gives an empty list, not null.
     */
    private List<ServiceOption> options;


    public MediaWrapper(Media media){
        this.media = media;
    }

    public MediaWrapper(JSONObject json){
        JSONObject jsonChild = json.optJSONObject("media");
        media = jsonChild == null ? null : new Media(jsonChild);
        JSONArray array = json.optJSONArray("options");
        if (array != null) {
            options = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                jsonChild = array.optJSONObject(i);
                // Array entries that are not JSON objects are dropped, so the list can be shorter
                // than the source array.
                if(jsonChild != null)
                    options.add(new ServiceOption(jsonChild));
            }
        }
    }

    protected MediaWrapper(Parcel source){
        media = source.readParcelable(Media.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null, so a missing
        // options list survives the parcel round trip as null.
        options = source.createTypedArrayList(ServiceOption.CREATOR);
    }

    public Media getMedia() {
        return media;
    }


    public void setOptions(List<ServiceOption> options) {
        this.options = options;
    }

    public List<ServiceOption> getOptions() {
        return options;
    }

    public void toJson(JSONObject json)throws JSONException{
        if (this.media != null) {
            JSONObject jsonChild = new JSONObject();
            media.writeToJson(jsonChild);
            json.put("media", jsonChild);
        }
        // Leaving the key out when options is null keeps null distinct from an empty list when the
        // JSON is read back.
        if (this.options != null) {
            JSONArray array = new JSONArray();
            for (ServiceOption option : options) {
                JSONObject jsonChild = new JSONObject();
                option.fillJson(jsonChild);
                array.put(jsonChild);
            }
            json.put("options", array);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(media, flags);
        dest.writeTypedList(options);
    }
}
