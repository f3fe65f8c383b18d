/*
 * Holds a two-state option: a data string, a title and subtext for both the default and toggled
 * states, and the current toggled flag. ServiceOption nests it as its type 2 variant and carries
 * it through JSON and Parcels. In JSON the flag uses the key "isToggled", while every other key
 * matches its field name. The Parcel writer and reader must list the fields in the same order,
 * with the flag stored as one byte between defaultTitle and toggledSubText.
 */
package app.service.option;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ToggleServiceOption implements Parcelable {
    private String data;
    private String defaultTitle;
    private String toggledTitle;
    private String defaultSubText;
    private String toggledSubText;
    private boolean toggled;

    /**
     * Leaves every string null and toggled false until setters fill them in.
     */
    public ToggleServiceOption(){

    }

    @SuppressWarnings("ConstantNamingConvention")
    public ToggleServiceOption(JSONObject json) {
        defaultTitle = json.optString("defaultTitle");
        toggledTitle = json.optString("toggledTitle");
        defaultSubText = json.optString("defaultSubText");
        toggledSubText = json.optString("toggledSubText");
        data = json.optString("data");
        toggled = json.optBoolean("isToggled");
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }

    public String getData() {
        return this.data;
    }

    public String getDefaultSubText() {
        return this.defaultSubText;
    }

    public String getDefaultTitle() {
        return this.defaultTitle;
    }

    public String getToggledSubText() {
        return this.toggledSubText;
    }

    public boolean isToggled() {
        return this.toggled;
    }

    public String getToggledTitle() {
        return this.toggledTitle;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    public void setToggledTitle(String toggledTitle) {
        this.toggledTitle = toggledTitle;
    }

    /**
     * Null strings, such as those left by the no-arg constructor, are dropped by put. isToggled is
     * always written.
     */
    public void fillJson(JSONObject json) throws JSONException {
        json.put("defaultTitle", this.defaultTitle);
        json.put("toggledTitle", this.toggledTitle);
        json.put("defaultSubText", this.defaultSubText);
        json.put("toggledSubText", this.toggledSubText);
        json.put("data", this.data);
        json.put("isToggled", this.toggled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.data);
        dest.writeString(this.defaultSubText);
        dest.writeString(this.defaultTitle);
        // The flag is stored as a byte, 1 for true and 0 for false. The reader treats any non-zero
        // byte as true.
        dest.writeByte((byte) (this.toggled ? 1 : 0));
        dest.writeString(this.toggledSubText);
        dest.writeString(this.toggledTitle);
    }

    protected ToggleServiceOption(Parcel in) {
        data = in.readString();
        defaultSubText = in.readString();
        defaultTitle = in.readString();
        toggled = in.readByte() != 0;
        toggledSubText = in.readString();
        toggledTitle = in.readString();
    }

    public static final Creator<ToggleServiceOption> CREATOR = new Creator<ToggleServiceOption>() {
        @Override
        public ToggleServiceOption createFromParcel(Parcel in) {
            return new ToggleServiceOption(in);
        }

        @Override
        public ToggleServiceOption[] newArray(int size) {
            return new ToggleServiceOption[size];
        }
    };
}
