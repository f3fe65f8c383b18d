/*
 * Holds one HTTP request header as a key and value, passed through HttpUtils.makeHeader when built
 * from arguments or JSON, and carries it through JSON and an Android Parcel. Both fields carry
 * @Persisted and @ColumnName annotations with the names key and value.
 */
package app.media3;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmera.extractorlibstatic.net.HttpHeader;

import app.persistence.ColumnName;
import app.persistence.Persisted;
import app.extractor.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHeader implements Parcelable {

    @Persisted
    @ColumnName("key")
    private String key;
    @Persisted
    @ColumnName("value")
    private String value;

    public RequestHeader(String name, String value) {
        this.key = name;
        this.value = value;
        normalize();
    }

    public RequestHeader(JSONObject object) {
        // Missing keys become empty strings before normalize runs, so makeHeader receives ""
        // rather than null.
        this.key = object.optString("key");
        this.value = object.optString("value");
        normalize();
    }

    /**
     * Replaces key and value with whatever HttpUtils.makeHeader returns, so the stored values
     * may differ from the arguments passed in.
     */
    private void normalize() {
        HttpHeader header = HttpUtils.makeHeader(key, value);
        this.key = header.getName();
        this.value = header.getValue();
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void toJson(JSONObject object) throws JSONException {
        object.put("key", key);
        object.put("value", value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Key goes first and value second, the order in which the Parcel constructor reads them.
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    /**
     * Reads key and value as written, without calling normalize; values from the other
     * constructors were already normalized, and no setter can change them afterwards.
     */
    protected RequestHeader(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }

    public static final Parcelable.Creator<RequestHeader> CREATOR = new Parcelable.Creator<RequestHeader>() {
        @Override
        public RequestHeader createFromParcel(Parcel source) {
            return new RequestHeader(source);
        }

        @Override
        public RequestHeader[] newArray(int size) {
            return new RequestHeader[size];
        }
    };
}
