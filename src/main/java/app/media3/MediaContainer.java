/*
 * Holds one of three payloads (a single media entry, a media bundle or an uploader menu) and tags
 * it with an int type, so it can be carried across Android parcels and JSON. Each typed
 * constructor fills one payload slot and sets its tag: 0, 1 or 2. The JSON and parcel constructors
 * restore all three slots and the tag independently, so a restored container can hold any
 * combination. Callers use getType to know which getter should return a non-null value.
 */
package app.media3;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaContainer implements Parcelable {

    public static final Parcelable.Creator<MediaContainer> CREATOR = new Parcelable.Creator<MediaContainer>() {
        public MediaContainer createFromParcel(Parcel source) {
            return new MediaContainer(source);
        }

        public MediaContainer[] newArray(int size) {
            return new MediaContainer[size];
        }
    };

    private MediaBundle mediaListWrapper;

    private MediaWrapper mediaWrapper;

    private UploaderMenu uploaderWrapper;

    /**
     * Set by the typed constructors to 0 for a single media, 1 for a bundle and 2 for an uploader
     * menu; nothing in this class changes it afterwards.
     */
    private int type;

    public MediaContainer(MediaWrapper mediaWrapper){
        this.mediaWrapper = mediaWrapper;
        this.type = 0;
    }

    public MediaContainer(MediaBundle mediaBundle){
        this.mediaListWrapper = mediaBundle;
        this.type = 1;
    }

    public MediaContainer(UploaderMenu uploaderListWrapper){
        this.uploaderWrapper = uploaderListWrapper;
        this.type = 2;
    }

    public MediaContainer(JSONObject json){
        // optInt gives 0 when "type" is absent, so JSON without a tag reads as the single-media
        // kind even when only another child is present.
        type = json.optInt("type");
        JSONObject jsonChild = json.optJSONObject("mediaWrapper");
        mediaWrapper = jsonChild == null ? null : new MediaWrapper(jsonChild);
        jsonChild = json.optJSONObject("mediaListWrapper");
        mediaListWrapper =  jsonChild == null ? null : new MediaBundle(jsonChild);
        jsonChild = json.optJSONObject("uploaderWrapper");
        uploaderWrapper = jsonChild == null ? null : new UploaderMenu(jsonChild);
    }

    protected MediaContainer(Parcel source){
        mediaListWrapper = source.readParcelable(MediaBundle.class.getClassLoader());
        mediaWrapper = source.readParcelable(MediaWrapper.class.getClassLoader());
        uploaderWrapper = source.readParcelable(UploaderMenu.class.getClassLoader());
        type = source.readInt();
    }


    public MediaBundle getMediaListWrapper() {
        return mediaListWrapper;
    }


    public MediaWrapper getMediaWrapper() {
        return mediaWrapper;
    }

    public int getType() {
        return type;
    }

    public UploaderMenu getUploaderWrapper() {
        return uploaderWrapper;
    }

    /**
     * Fills the caller's object instead of returning a new one. type is always written, but absent
     * payloads are left out, and the JSON constructor turns them back into null.
     */
    public void toJson(JSONObject json)throws JSONException{
        json.put("type", type);
        if(mediaWrapper != null){
            JSONObject mediaJson = new JSONObject();
            mediaWrapper.toJson(mediaJson);
            json.put("mediaWrapper", mediaJson);
        }
        if(mediaListWrapper != null){
            JSONObject mediaJson = new JSONObject();
            mediaListWrapper.toJson(mediaJson);
            json.put("mediaListWrapper", mediaJson);
        }
        if(uploaderWrapper != null){
            JSONObject uploaderJson = new JSONObject();
            uploaderWrapper.toJson(uploaderJson);
            json.put("uploaderWrapper", uploaderJson);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the parcel constructor: bundle, single
        // media, uploader, then type.
        dest.writeParcelable(mediaListWrapper, flags);
        dest.writeParcelable(mediaWrapper, flags);
        dest.writeParcelable(uploaderWrapper, flags);
        dest.writeInt(type);
    }
}
