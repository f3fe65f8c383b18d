/*
 * Pairs a channel with a flag saying whether it has new videos, and moves both through parcels and
 * JSON. The channel itself is converted by its own parcel and JSON code.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.media3.Channel;

import org.json.JSONException;
import org.json.JSONObject;

public class UploaderState implements Parcelable {
    private boolean hasNewVideos;
    private Channel uploader;

    public static final Creator<UploaderState> CREATOR = new Creator<UploaderState>() {
        @Override
        public UploaderState createFromParcel(Parcel in) {
            return new UploaderState(in);
        }

        @Override
        public UploaderState[] newArray(int size) {
            return new UploaderState[size];
        }
    };

    protected UploaderState(Parcel in) {
        // The flag travels as a byte, 1 for true and 0 for false. It is read before the channel
        // because writeToParcel writes it first.
        hasNewVideos = in.readByte() != 0;
        uploader = in.readParcelable(Channel.class.getClassLoader());
    }

    public UploaderState(Channel uploader, boolean hasNewVideos) {
        this.uploader = uploader;
        this.hasNewVideos = hasNewVideos;
    }

    public UploaderState(JSONObject source) {
        JSONObject uploader = source.optJSONObject("uploader");
        this.uploader = uploader == null ? null : new Channel(uploader);
        // optBoolean gives false when the key is missing, so an absent flag means no new videos.
        hasNewVideos = source.optBoolean("hasNewVideos");
    }

    public Channel getUploader() {
        return uploader;
    }

    public boolean getHasNewVideos() {
        return hasNewVideos;
    }

    public void toJson(JSONObject target) throws JSONException
    {
        // A null channel is left out of the JSON, and the JSON constructor then restores it as
        // null.
        if (uploader != null) {
            JSONObject uploaderJson = new JSONObject();
            uploader.toJson(uploaderJson);
            target.put("uploader", uploaderJson);
        }

        target.put("hasNewVideos", hasNewVideos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hasNewVideos ? 1 : 0));
        dest.writeParcelable(uploader, flags);
    }
}
