/*
 * Wraps an optional list of request headers and converts it to and from JSON and Android Parcels,
 * and into independent copies. Each path keeps a null list apart from an empty one. toJson writes
 * the headers key only when the list exists, and typed-list parcelling writes a null list as a
 * marker that reads back as null.
 */
package app.media3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeaderList implements Parcelable {
    private List<RequestHeader> headers;
    
    /**
     * Makes a deep copy: each header is rebuilt from its key and value, so later changes to the
     * source's header objects do not reach this copy. A source without a list gives a copy without
     * one, and a null source throws NullPointerException.
     */
    public HeaderList(HeaderList source) {
        if (source.headers != null) {
            this.headers = new ArrayList<>();
            for (RequestHeader header : source.headers) {
                this.headers.add(new RequestHeader(header.getKey(), header.getValue()));
            }
        }
    }
    
    /**
     * Array entries that are not JSON objects are skipped; for example, an array holding one
     * object and the number 5 yields a single header. A missing headers key leaves the list null.
     */
    public HeaderList(JSONObject headersJsonObject) {
        JSONArray jsonArray = headersJsonObject.optJSONArray("headers");
        if (jsonArray != null) {
            this.headers = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tagJsonObject = jsonArray.optJSONObject(i);
                if (tagJsonObject != null) {
                    this.headers.add(new RequestHeader(tagJsonObject));
                }
            }
        }
    }
    
    protected HeaderList(Parcel in) {
        headers = in.createTypedArrayList(RequestHeader.CREATOR);
    }
    
    public void toJson(JSONObject jsonObject) throws JSONException {
        if (headers != null) {
            JSONArray jsonArray = new JSONArray();
            for (RequestHeader header : headers) {
                JSONObject subtitleJsonObject = new JSONObject();
                header.toJson(subtitleJsonObject);
                jsonArray.put(subtitleJsonObject);
            }
            jsonObject.put("headers", jsonArray);
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The list is written in a form that createTypedArrayList with RequestHeader's CREATOR
        // reads back, so both sides must use the same element type.
        parcel.writeTypedList(headers);
    }
    
    public static final Creator<HeaderList> CREATOR = new Creator<HeaderList>() {
        @Override
        public HeaderList createFromParcel(Parcel in) {
            return new HeaderList(in);
        }
        
        @Override
        public HeaderList[] newArray(int size) {
            return new HeaderList[size];
        }
    };
}
