/*
 * Holds one resolved download target: a link, optional request headers, optional format info, a
 * byte size and two flags. It moves that target through JSON, using a JSONObject constructor
 * paired with toJson, or through an Android Parcel, using writeToParcel paired with the Parcel
 * constructor and CREATOR. Both paths nest FormatInfo and RequestHeader through their own JSON and
 * Parcel code. Getters and setters hand the fields over directly, and the header list is not
 * copied.
 */
package app.media3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadExtraction implements Parcelable {
    String downloadLink;
    List<RequestHeader> headers;
    FormatInfo formatInfo;
    long size;
    /**
     * downloadLinkExpirable keeps its initial true only for objects made by the no-argument or
     * four-argument constructor; the JSON and Parcel constructors overwrite it.
     */
    boolean downloadLinkExpirable = true, onlyForMuxing;

    public DownloadExtraction() {

    }

    public DownloadExtraction(FormatInfo formatInfo, String downloadLink, List<RequestHeader> headers, long size) {
        this.formatInfo = formatInfo;
        this.downloadLink = downloadLink;
        this.headers = headers;
        this.size = size;
    }

    public DownloadExtraction(JSONObject object) {
        // A missing or non-object formatInfo entry leaves formatInfo null, and toJson then omits
        // it again, so the null survives a round trip.
        JSONObject jsonObject = object.optJSONObject("formatInfo");
        formatInfo = jsonObject == null ? null : new FormatInfo(jsonObject);
        downloadLink = object.optString("downloadLink");
        JSONArray jsonArray = object.optJSONArray("headers");
        // Without a headers array the list stays null rather than empty; entries that are not JSON
        // objects are skipped, so an array holding one object and one number yields a single
        // header.
        if (jsonArray != null) {
            headers = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject headerObject = jsonArray.optJSONObject(i);
                if (headerObject != null) {
                    headers.add(new RequestHeader(headerObject));
                }
            }
        }
        size = object.optLong("size");
        // The key differs from the field name but matches what toJson writes; when it is absent,
        // optBoolean gives false, not the field's initial true.
        downloadLinkExpirable = object.optBoolean("isDownloadLinkExpirable");
        onlyForMuxing = object.optBoolean("onlyForMuxing");
    }

    public void setFormatInfo(FormatInfo formatInfo) {
        this.formatInfo = formatInfo;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public FormatInfo getFormatInfo() {
        return formatInfo;
    }

    public List<RequestHeader> getHeaders() {
        return headers;
    }

    public long getSize() {
        return size;
    }

    public boolean isOnlyForMuxing() {
        return onlyForMuxing;
    }

    public boolean isDownloadLinkExpirable() {
        return downloadLinkExpirable;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setDownloadLinkExpirable(boolean downloadLinkExpirable) {
        this.downloadLinkExpirable = downloadLinkExpirable;
    }

    public void setHeaders(List<RequestHeader> headers) {
        this.headers = headers;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void toJson(JSONObject object) throws JSONException {
        if (formatInfo != null) {
            JSONObject jsonObject = new JSONObject();
            formatInfo.toJson(jsonObject);
            object.put("formatInfo", jsonObject);
        }
        // A null downloadLink makes put drop the key, and reading it back through optString then
        // gives an empty string instead of null.
        object.put("downloadLink", downloadLink);
        if (headers != null) {
            JSONArray jsonArray = new JSONArray();
            for (RequestHeader header : headers) {
                JSONObject headerObject = new JSONObject();
                header.toJson(headerObject);
                jsonArray.put(headerObject);
            }
            object.put("headers", jsonArray);
        }
        object.put("size", size);
        object.put("isDownloadLinkExpirable", downloadLinkExpirable);
        object.put("onlyForMuxing", onlyForMuxing);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "IEExtraction{" +
                "downloadLink='" + downloadLink + '\'' +
                ", formatInfo=" + formatInfo +
                ", headers=" + headers +
                ", isDownloadLinkExpirable=" + downloadLinkExpirable +
                ", size=" + size +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one;
        // moving or adding a write without the matching read shifts every later value.
        dest.writeString(this.downloadLink);
        dest.writeParcelable(this.formatInfo, flags);
        // writeTypedList marks a null list so that createTypedArrayList returns null again, which
        // keeps null distinct from an empty list.
        dest.writeTypedList(this.headers);
        dest.writeByte(this.downloadLinkExpirable ? (byte) 1 : (byte) 0);
        dest.writeLong(this.size);
        dest.writeByte(this.onlyForMuxing ? (byte) 1 : (byte) 0);
    }

    protected DownloadExtraction(Parcel in) {
        this.downloadLink = in.readString();
        this.formatInfo = in.readParcelable(FormatInfo.class.getClassLoader());
        this.headers = in.createTypedArrayList(RequestHeader.CREATOR);
        this.downloadLinkExpirable = in.readByte() != 0;
        this.size = in.readLong();
        this.onlyForMuxing = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DownloadExtraction> CREATOR = new Parcelable.Creator<DownloadExtraction>() {
        @Override
        public DownloadExtraction createFromParcel(Parcel source) {
            return new DownloadExtraction(source);
        }

        @Override
        public DownloadExtraction[] newArray(int size) {
            return new DownloadExtraction[size];
        }
    };
}
