/*
 * Holds either a button or a toggle option, and type records which one is meant: 1 for button and
 * 2 for toggle, per the field comment. The object is converted to and from JSON and Parcels. The
 * typed constructors set one variant together with its matching type. The JSON and Parcel paths
 * restore both variant fields and the type separately, and type is not checked against which
 * variant is present. Callers such as PlaylistActionFilter read getType before they use the
 * matching getter.
 */
package app.service.option;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceOption implements Parcelable {
    private ButtonServiceOption buttonServiceOption;
    private ToggleServiceOption toggleButtonServiceOption;
    // 1: button
    // 2: toggle

    private int type;

    public ServiceOption(ButtonServiceOption buttonServiceOption) {
        this.buttonServiceOption = buttonServiceOption;
        this.type = 1;
    }

    public ServiceOption(ToggleServiceOption toggleServiceOption) {
        this.toggleButtonServiceOption = toggleServiceOption;
        this.type = 2;
    }

    @SuppressWarnings("ConstantNamingConvention")
    public ServiceOption(JSONObject json) {
        JSONObject jsonObject = json.optJSONObject("buttonServiceOption");
        this.buttonServiceOption = (jsonObject == null ? null : new ButtonServiceOption(jsonObject));
        jsonObject = json.optJSONObject("toggleButtonServiceOption");
        this.toggleButtonServiceOption = (jsonObject == null ? null : new ToggleServiceOption(jsonObject));
        // A missing "type" reads as 0, which matches neither 1 nor 2.
        this.type = json.optInt("type");
    }

    public ButtonServiceOption getButtonServiceOption() {
        return this.buttonServiceOption;
    }

    /**
     * Returns the fillJson output as a string, or null if anything throws. The exception is only
     * printed.
     */
    public String toJsonString() {
        try {
            JSONObject json = new JSONObject();
            this.fillJson(json);
            return json.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @SuppressWarnings("unused")
    public ToggleServiceOption getToggleServiceOption() {
        return this.toggleButtonServiceOption;
    }

    public int getType() {
        return this.type;
    }

    public void fillJson(JSONObject json) throws JSONException {

        if (this.buttonServiceOption != null) {
            JSONObject jsonObject = new JSONObject();
            this.buttonServiceOption.fillJson(jsonObject);
            json.put("buttonServiceOption", jsonObject);
        }

        if (this.toggleButtonServiceOption != null) {
            JSONObject jsonObject = new JSONObject();
            this.toggleButtonServiceOption.fillJson(jsonObject);
            json.put("toggleButtonServiceOption", jsonObject);
        }
        // type is always written, even when neither variant is set. For example, a ServiceOption
        // built from {} writes back {"type":0}.
        json.put("type", this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts null, so an absent variant is restored as null. The Parcel
        // constructor must read in the same order: button, then toggle, then type.
        dest.writeParcelable(this.buttonServiceOption, flags);
        dest.writeParcelable(this.toggleButtonServiceOption, flags);
        dest.writeInt(this.type);
    }

    protected ServiceOption(Parcel in) {
        // Each variant is read with its own class's loader so that its CREATOR can be resolved.
        buttonServiceOption = in.readParcelable(ButtonServiceOption.class.getClassLoader());
        toggleButtonServiceOption = in.readParcelable(ToggleServiceOption.class.getClassLoader());
        type = in.readInt();
    }

    public static final Creator<ServiceOption> CREATOR = new Creator<ServiceOption>() {
        @Override
        public ServiceOption createFromParcel(Parcel in) {
            return new ServiceOption(in);
        }

        @Override
        public ServiceOption[] newArray(int size) {
            return new ServiceOption[size];
        }
    };
}
