/*
 * Carries the state needed to ask for the next page of one Media: the media itself, an opaque
 * continuation token and the previous URL, plus the restricted-mode override inherited from
 * ExtractorOptions. It round-trips through JSON under the keys "media", "continuationData",
 * "previousUrl" and "overrideRestrictedMode". It also round-trips through a Parcel, where the
 * superclass writes its state first and this class appends its three fields after it.
 */
package app.media2;

import android.os.Parcel;
import android.os.Parcelable;

import model.ExtractorOptions;
import model.RestrictedMode;

import app.media3.Media;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaContinuation extends ExtractorOptions {
    private String continuationData;
    private Media media;
    private String previousUrl;

    public static final Parcelable.Creator<MediaContinuation> CREATOR = new Parcelable.Creator<MediaContinuation>() {
        @Override
        public MediaContinuation createFromParcel(Parcel in) {
            return new MediaContinuation(in);
        }

        @Override
        public MediaContinuation[] newArray(int size) {
            return new MediaContinuation[size];
        }
    };

    /**
     * Reads must mirror writeToParcel exactly: superclass state, then continuationData, media,
     * previousUrl; swapping any two shifts every later field.
     */
    protected MediaContinuation(Parcel in) {
        super(in);
        continuationData = in.readString();
        media = in.readParcelable(Media.class.getClassLoader());
        previousUrl = in.readString();
    }

    public MediaContinuation(Media media) {
        this.media = media;
    }

    /**
     * optString returns "" for an absent key, so a token or URL that was null when written comes
     * back as an empty string, not null.
     */
    public MediaContinuation(JSONObject objects) {
        JSONObject obj = objects.optJSONObject("media");
        this.media = obj == null ? null : new Media(obj);
        continuationData = objects.optString("continuationData");
        previousUrl = objects.optString("previousUrl");
        // restrictedMode is assigned only when the override object is present; otherwise the
        // inherited value is left untouched.
        JSONObject obj1 = objects.optJSONObject("overrideRestrictedMode");
        if (obj1 != null) {
            this.restrictedMode = new RestrictedMode(obj1);
        }
    }

    public String getContinuationData() {
        return continuationData;
    }

    public Media getMedia() {
        return media;
    }

    public void setPreviousUrl(String previousUrl) {
        this.previousUrl = previousUrl;
    }

    public void setContinuationData(String continuationData) {
        this.continuationData = continuationData;
    }

    public void writeToJson(JSONObject objects) throws JSONException {
        if (media != null) {
            JSONObject object = new JSONObject();
            media.writeToJson(object);
            objects.put("media", object);
        }
        // org.json's put removes the key when the value is null, so a null token or URL is simply
        // absent from the output.
        objects.put("continuationData", continuationData);
        objects.put("previousUrl", previousUrl);
        if (restrictedMode != null) {
            JSONObject object = new JSONObject();
            restrictedMode.writeToJson(object);
            objects.put("overrideRestrictedMode", object);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(continuationData);
        dest.writeParcelable(media, flags);
        dest.writeString(previousUrl);
    }
}
