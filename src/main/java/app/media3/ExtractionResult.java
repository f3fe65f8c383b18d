/*
 * Bundles the outcome of one extraction run: the downloadable extractions, an optional Media,
 * subtitles, a site config id and HLS and DASH manifest URLs. It can be built empty, from JSON or
 * from a Parcel, and written back out with toJson or writeToParcel. The JSON constructor reads the
 * same keys that toJson writes, and the Parcel constructor reads fields in the order writeToParcel
 * writes them. Each child object converts itself through its own JSON constructor, toJson method
 * and CREATOR.
 */
package app.media3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtractionResult implements Parcelable {

    /**
     * Null when built from JSON that has no "extractions" array; only the no-argument constructor
     * guarantees a list.
     */
    List<DownloadExtraction> extractions;
    Media media;
    String siteConfigId;
    List<Subtitle> subtitles;
    String hlsUrl;
    String dashManifestUrl;

    public static final Creator<ExtractionResult> CREATOR = new Creator<ExtractionResult>() {
        @Override
        public ExtractionResult createFromParcel(Parcel in) {
            return new ExtractionResult(in);
        }

        @Override
        public ExtractionResult[] newArray(int size) {
            return new ExtractionResult[size];
        }
    };

    public ExtractionResult() {
        extractions = new ArrayList<>();
    }

    public ExtractionResult(JSONObject jsonObject) {

        // optJSONObject gives null for a missing or non-object value, which leaves media null.
        JSONObject mediaJson = jsonObject.optJSONObject("media");
        media = mediaJson == null ? null : new Media(mediaJson);

        JSONArray extractionsJson = jsonObject.optJSONArray("extractions");
        if (extractionsJson != null) {
            extractions = new ArrayList<>();
            for (int i = 0; i < extractionsJson.length(); i++) {
                // Array entries that are not JSON objects are skipped, so the list can end up
                // shorter than the array.
                JSONObject jsonObject2 = extractionsJson.optJSONObject(i);
                if (jsonObject2 != null) {
                    extractions.add(new DownloadExtraction(jsonObject2));
                }
            }

        }

        JSONArray subtitlesJson = jsonObject.optJSONArray("subtitles");
        if (subtitlesJson != null) {
            subtitles = new ArrayList<>();
            for (int i = 0; i < subtitlesJson.length(); i++) {
                JSONObject jsonObject2 = subtitlesJson.optJSONObject(i);
                if (jsonObject2 != null) {
                    subtitles.add(new Subtitle(jsonObject2));
                }
            }
        }
        // optString yields an empty string for a missing key, so these three strings are never
        // null after this constructor.
        siteConfigId = jsonObject.optString("siteConfigId");
        hlsUrl = jsonObject.optString("hlsUrl");
        dashManifestUrl = jsonObject.optString("dashManifestUrl");
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; createTypedArrayList
     * returns null wherever a null list was written, so null lists survive the trip.
     */
    protected ExtractionResult(Parcel in) {
        extractions = in.createTypedArrayList(DownloadExtraction.CREATOR);
        media = in.readParcelable(Media.class.getClassLoader());
        siteConfigId = in.readString();
        subtitles = in.createTypedArrayList(Subtitle.CREATOR);
        hlsUrl = in.readString();
        dashManifestUrl = in.readString();
    }

    public void setExtractions(List<DownloadExtraction> extractions) {
        this.extractions = extractions;
    }

    /**
     * A null or empty list returns false at once; otherwise the loop returns true at the first
     * extraction whose FormatInfo reports a video stream.
     */
    public boolean hasDrmExtraction() {
        if (extractions == null || extractions.isEmpty()) return false;
        for (DownloadExtraction downloadExtraction:
                extractions) {
            if (downloadExtraction.getFormatInfo().hasVideoStream()) return true;
        }
        return false;
    }

    public String getDashManifestUrl() {
        return dashManifestUrl;
    }

    public List<DownloadExtraction> getExtractions() {
        return extractions;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public String getSiteConfigId() {
        return siteConfigId;
    }

    public Media getMedia() {
        return media;
    }

    public List<Subtitle> getSubtitles() {
        return subtitles;
    }

    public void setDashManifestUrl(String dashManifestUrl) {
        this.dashManifestUrl = dashManifestUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setSiteConfigId(String siteConfigId) {
        this.siteConfigId = siteConfigId;
    }

    /**
     * Fills the caller's object instead of returning a new one; null media, extractions or
     * subtitles leave their keys out, and org.json drops a key that is put with a null value, so a
     * null string field is read back by the JSON constructor as an empty string.
     */
    public void toJson(JSONObject object) throws JSONException {

        if (media != null){
            JSONObject jsonObject = new JSONObject();
            this.media.writeToJson(jsonObject);
            object.put("media", jsonObject);
        }

        if (extractions != null){
            JSONArray jsonArray = new JSONArray();
            // Each child writes into its own fresh JSONObject before it is appended, so the array
            // order matches the list order.
            for (DownloadExtraction downloadExtraction : extractions) {
                JSONObject jsonObject = new JSONObject();
                downloadExtraction.toJson(jsonObject);
                jsonArray.put(jsonObject);
            }
            object.put("extractions", jsonArray);
        }

        if (subtitles != null){
            JSONArray jsonArray = new JSONArray();
            for (Subtitle subtitle : subtitles) {
                JSONObject jsonObject = new JSONObject();
                subtitle.toJson(jsonObject);
                jsonArray.put(jsonObject);
            }
            object.put("subtitles", jsonArray);
        }
        object.put("siteConfigId", siteConfigId);
        object.put("hlsUrl", hlsUrl);
        object.put("dashManifestUrl", dashManifestUrl);

    }

    public void setSubtitles(List<Subtitle> subtitles) {
        this.subtitles = subtitles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList accepts a null list, and the Parcel constructor reads it back as null.
        dest.writeTypedList(extractions);
        // writeParcelable records the Media class name along with the data, which is why the
        // reader passes Media's class loader.
        dest.writeParcelable(media, flags);
        dest.writeString(siteConfigId);
        dest.writeTypedList(subtitles);
        dest.writeString(hlsUrl);
        dest.writeString(dashManifestUrl);
    }
}
