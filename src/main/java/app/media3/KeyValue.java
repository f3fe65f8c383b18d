/*
 * A key/value pair of strings that converts to and from JSON under "key" and "value", and to and
 * from a Parcel.
 */
package app.media3;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyValue implements Parcelable {

    private String key, value;

    /**
     * Leaves both key and value null.
     */
    public KeyValue() {

    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public KeyValue(JSONObject jsonObject){
        // Missing keys become empty strings, not null.
        key = jsonObject.optString("key");
        value = jsonObject.optString("value");
    }

    /**
     * Reads key then value, the order writeToParcel writes them.
     */
    protected KeyValue(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public static final Creator<KeyValue> CREATOR = new Creator<KeyValue>() {
        @Override
        public KeyValue createFromParcel(Parcel in) {
            return new KeyValue(in);
        }

        @Override
        public KeyValue[] newArray(int size) {
            return new KeyValue[size];
        }
    };

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * A null key or value is left out of the JSON, because org.json removes a key that is put with
     * null.
     */
    public void toJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("key", key);
        jsonObject.put("value", value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }
}
