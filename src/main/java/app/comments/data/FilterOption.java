/*
 * Models one selectable filter choice made of a label, a data value and a selected flag, which can
 * travel both as JSON and as an Android Parcel. toJson and the JSON constructor share the keys
 * label, data and selected, and writeToParcel and the Parcel constructor share one field order.
 */
package app.comments.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterOption implements Parcelable
{
    private String label;
    private String data;
    private boolean selected;

    /**
     * Reads fields in the same order writeToParcel writes them; reordering either side shifts
     * every value.
     */
    protected FilterOption(Parcel in) {
        label = in.readString();
        data = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written below.
        selected = in.readByte() != 0;
    }

    public FilterOption(String label, String data, boolean selected) {
        this.label = label;
        this.data = data;
        this.selected = selected;
    }

    public FilterOption(JSONObject object)
    {
        label = object.optString("label");
        data = object.optString("data");
        selected = object.optBoolean("selected");
    }

    public String getData() {
        return data;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void toJson(JSONObject object) throws JSONException
    {
        object.put("label", label);
        object.put("data", data);
        object.put("selected", selected);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(label);
        dest.writeString(data);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<FilterOption> CREATOR = new OptionCreator();
    static class OptionCreator implements Parcelable.Creator<FilterOption> {
        @Override
        public FilterOption createFromParcel(Parcel in) {
            return new FilterOption(in);
        }

        @Override
        public FilterOption[] newArray(int size) {
            return new FilterOption[size];
        }
    }
}
