/*
 * Groups a list of Thumbnail objects with continuation data for the next page. It reads and writes
 * that pair as JSON, with images as an array of thumbnail objects.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThumbnailPage {
    private String continuationData;
    private List<Thumbnail> images;

    public ThumbnailPage(List<Thumbnail> list) {
        this.images = list;
    }

    public ThumbnailPage(JSONObject jSONObject) {
        // The list stays null when the JSON has no images array. Elements that are not objects are
        // skipped, so the list can be shorter than the array.
        JSONArray optJSONArray = jSONObject.optJSONArray("images");
        if (optJSONArray != null) {
            this.images = new ArrayList<>();
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    this.images.add(new Thumbnail(optJSONObject));
                }
            }
        }
        // A missing continuationData key becomes an empty string.
        this.continuationData = jSONObject.optString("continuationData");
    }

    public String getContinuationData() {
        return this.continuationData;
    }

    public List<Thumbnail> getImages() {
        return this.images;
    }

    public void setContinuationData(String str) {
        this.continuationData = str;
    }

    public void setImages(List<Thumbnail> list) {
        this.images = list;
    }

    public void toJson(JSONObject jSONObject) throws JSONException {
        List<Thumbnail> list = this.images;
        // A null list is left out entirely instead of being written as an empty array, so reading
        // the result back gives null again rather than an empty list.
        if (list != null) {
            JSONArray jSONArray = new JSONArray();
            for (Thumbnail thumbnail : list) {
                JSONObject jSONObject2 = new JSONObject();
                thumbnail.toJson(jSONObject2);
                jSONArray.put(jSONObject2);
            }
            jSONObject.put("images", jSONArray);
        }
        // A null continuation is dropped by put and reads back as an empty string.
        jSONObject.put("continuationData", this.continuationData);
    }
}
