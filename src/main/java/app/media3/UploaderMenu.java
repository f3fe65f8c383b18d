/*
 * Pairs a channel with a list of service options and moves the pair between JSON and Android
 * Parcels. Both parts are optional: each is written only when present, and a missing JSON key
 * leaves it null. Nested conversion goes through Channel and ServiceOption, so their formats
 * decide the inner content.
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

public class UploaderMenu implements Parcelable {
    private Channel uploader;
    private List<ServiceOption> options;
    
    /**
     * Keeps the given list itself, not a copy, and getOptions returns that same list, so changes
     * made through either reference show up in the menu.
     */
    public UploaderMenu(Channel uploader, List<ServiceOption> options) {
        this.uploader = uploader;
        this.options = options;
    }
    
    public UploaderMenu(JSONObject jsonObject) {
        JSONObject object = jsonObject.optJSONObject("uploader");
        // Uses Channel's JSON constructor, which does not validate, so an uploader object without
        // webId is still accepted.
        this.uploader = (object == null ? null : new Channel(object));
        JSONArray jsonArray = jsonObject.optJSONArray("options");
        if (jsonArray != null) {
            this.options = new ArrayList<>();
            // Array entries that are not JSON objects are skipped rather than failing the whole
            // menu.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tagJsonObject = jsonArray.optJSONObject(i);
                if (tagJsonObject != null) {
                    this.options.add(new ServiceOption(tagJsonObject));
                }
            }
        }
    }
    
    /**
     * Reads options first and the uploader second, matching writeToParcel. The Channel class
     * loader lets readParcelable find Channel's CREATOR, and a null uploader reads back as null.
     */
    protected UploaderMenu(Parcel in) {
        options = in.createTypedArrayList(ServiceOption.CREATOR);
        uploader = in.readParcelable(Channel.class.getClassLoader());
    }
    
    public List<ServiceOption> getOptions() {
        return options;
    }
    
    public Channel getUploader() {
        return uploader;
    }
    
    public void toJson(JSONObject jsonObject) throws JSONException {
        if (uploader != null) {
            JSONObject object = new JSONObject();
            uploader.toJson(object);
            jsonObject.put("uploader", object);
        }
        if (options != null) {
            JSONArray jsonArray = new JSONArray();
            for (ServiceOption option : options) {
                JSONObject facetsJsonObject = new JSONObject();
                // ServiceOption writes itself through fillJson, and its JSON constructor reads
                // that same object form back.
                option.fillJson(facetsJsonObject);
                jsonArray.put(facetsJsonObject);
            }
            jsonObject.put("options", jsonArray);
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(options);
        parcel.writeParcelable(uploader, i);
    }
    
    public static final Creator<UploaderMenu> CREATOR = new Creator<UploaderMenu>() {
        @Override
        public UploaderMenu createFromParcel(Parcel in) {
            return new UploaderMenu(in);
        }
        
        @Override
        public UploaderMenu[] newArray(int size) {
            return new UploaderMenu[size];
        }
    };
}
