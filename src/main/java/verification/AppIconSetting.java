/*
 * Holds one boolean, appIconHidden, which is false after the no-argument constructor. It can be
 * written to JSON under the key "appIconHidden" and carried through a Parcel as a single byte.
 */
package verification;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppIconSetting implements Parcelable {
    private boolean appIconHidden;

    public AppIconSetting() {
    }

    /**
     * Reads back the one byte that writeToParcel writes. Any non-zero value becomes true.
     */
    protected AppIconSetting(Parcel in) {
        appIconHidden = in.readByte() != 0;
    }

    public void writeToJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("appIconHidden", appIconHidden);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (appIconHidden ? 1 : 0));
    }

    public static final Creator<AppIconSetting> CREATOR = new Creator<AppIconSetting>() {
        @Override
        public AppIconSetting createFromParcel(Parcel in) {
            return new AppIconSetting(in);
        }

        @Override
        public AppIconSetting[] newArray(int size) {
            return new AppIconSetting[size];
        }
    };
}
