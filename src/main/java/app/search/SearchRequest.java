/*
 * Describes one search call, with a keyword, filter and continuation data, a previous URL and a
 * mode, layered on the inherited ExtractorOptions. It travels as a Parcel, where the parent writes
 * its fields first and this class appends its own, or as JSON, which carries these fields plus
 * restrictedMode under "overrideRestrictedMode".
 */
package app.search;

import android.os.Parcel;
import android.os.Parcelable;

import model.ExtractorOptions;
import model.RestrictedMode;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest extends ExtractorOptions {

    public static final Parcelable.Creator<SearchRequest> CREATOR = new Parcelable.Creator<SearchRequest>() {
        @Override
        public SearchRequest createFromParcel(Parcel source) {
            return new SearchRequest(source);
        }

        @Override
        public SearchRequest[] newArray(int size) {
            return new SearchRequest[size];
        }
    };

    private String continuationData;
    private String filterData;
    private String keyword;
    private int mode;
    private String previousUrl;

    /**
     * All strings start null and mode starts at 0.
     */
    public SearchRequest() {
    }

    /**
     * mode has no setter, so this constructor and the JSON and Parcel constructors are the only
     * ways to set it.
     */
    public SearchRequest(int mode) {
        this.mode = mode;
    }

    /**
     * Reads must follow writeToParcel exactly: parent fields, then continuationData, filterData,
     * keyword, mode and previousUrl. Reordering either side shifts every later value.
     */
    protected SearchRequest(Parcel in) {
        super(in);

        continuationData = in.readString();
        filterData = in.readString();
        keyword = in.readString();
        mode = in.readInt();
        previousUrl = in.readString();
    }

    /**
     * Of the inherited options, only restrictedMode is restored here. Missing strings
     * become "" and a missing mode becomes 0.
     */
    public SearchRequest(JSONObject jsonObject) {

        keyword = jsonObject.optString("keyword");
        filterData = jsonObject.optString("filterData");
        continuationData = jsonObject.optString("continuationData");
        previousUrl = jsonObject.optString("previousUrl");
        mode = jsonObject.optInt("mode");

        final JSONObject overrideRestrictedModeJd = jsonObject.optJSONObject("overrideRestrictedMode");

        // Without the key, restrictedMode is not assigned here.
        if (overrideRestrictedModeJd != null) {
            restrictedMode = new RestrictedMode(overrideRestrictedModeJd);
        }
    }

    public void setFilterData(String filterData) {
        this.filterData = filterData;
    }

    public String getContinuationData() {
        return continuationData;
    }

    public String getFilterData() {
        return filterData;
    }

    public int getMode() {
        return mode;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getPreviousUrl() {
        return previousUrl;
    }

    public void setContinuationData(String continuationData) {
        this.continuationData = continuationData;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPreviousUrl(String previousUrl) {
        this.previousUrl = previousUrl;
    }

    /**
     * Null strings remove their keys and so read back as "". mode is always written.
     * restrictedMode goes out under the key the JSON constructor looks for.
     */
    public void toJson(JSONObject jsonObject) throws JSONException {

        jsonObject.put("keyword", keyword);
        jsonObject.put("filterData", filterData);
        jsonObject.put("continuationData", continuationData);
        jsonObject.put("previousUrl", previousUrl);
        jsonObject.put("mode", mode);

        if (restrictedMode != null) {
            final JSONObject overrideRestrictedModeJd = new JSONObject();
            restrictedMode.writeToJson(overrideRestrictedModeJd);
            jsonObject.put("overrideRestrictedMode", overrideRestrictedModeJd);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super must run first so the parent's fields come before these, matching super(in) at the
        // start of the Parcel constructor.
        super.writeToParcel(dest, flags);

        dest.writeString(continuationData);
        dest.writeString(filterData);
        dest.writeString(keyword);
        dest.writeInt(mode);
        dest.writeString(previousUrl);
    }
}
