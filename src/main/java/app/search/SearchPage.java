/*
 * Holds one page of search results: optional artist info, a list of media containers, data for
 * fetching the next page, filters, a correction string, and the previous URL and mode that
 * produced it. The JSON constructor and toJson use the same keys so a page can be stored and
 * restored, and nested values are handled by ArtistInfo, MediaContainer and FilterSet.
 */
package app.search;

import java.util.ArrayList;
import java.util.List;

import app.filter.model.FilterSet;
import app.media3.MediaContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPage {

    private ArtistInfo artistInfo;
    private List<MediaContainer> normalResults;
    private String continuationData;
    private String previousUrl;
    private int mode;
    private FilterSet filtersData;
    private String correction;

    /**
     * Every field other than previousUrl and mode stays null until set. That includes correction,
     * which has no setter and is filled only from JSON.
     */
    public SearchPage(String previousUrl, int mode) {
        this.previousUrl = previousUrl;
        this.mode = mode;
    }

    public SearchPage(JSONObject jsonObject) {

        // A missing key gives "", so a null string written by toJson comes back as "" rather than
        // null. The same holds for continuationData and previousUrl below.
        correction  =jsonObject.optString("correction");

        final JSONObject artistInfoJd = jsonObject.optJSONObject("artistInfo");
        artistInfo = artistInfoJd == null ? null : new ArtistInfo(artistInfoJd);

        final JSONArray normalResultsJa = jsonObject.optJSONArray("normalResults");
        // A missing array keeps the list null, while an empty array gives an empty list.
        // Non-object entries are skipped.
        if (normalResultsJa != null) {
            normalResults = new ArrayList<>();
            for (int i = 0; i < normalResultsJa.length(); i++) {
                final JSONObject item = normalResultsJa.optJSONObject(i);
                if (item != null) {
                    normalResults.add(new MediaContainer(item));
                }
            }
        }

        continuationData = jsonObject.optString("continuationData");

        final JSONObject filtersDataJd = jsonObject.optJSONObject("filtersData");
        filtersData = filtersDataJd == null ? null : new FilterSet(filtersDataJd);
        previousUrl = jsonObject.optString("previousUrl");
        // A missing mode becomes 0.
        mode = jsonObject.optInt("mode");
    }

    public void setFiltersData(FilterSet filtersData) {
        this.filtersData = filtersData;
    }

    public ArtistInfo getArtistInfo() {
        return artistInfo;
    }

    public String getContinuationData() {
        return continuationData;
    }

    public FilterSet getFiltersData() {
        return filtersData;
    }

    public int getMode() {
        return mode;
    }

    public String getPreviousUrl() {
        return previousUrl;
    }

    public List<MediaContainer> getNormalResults() {
        return normalResults;
    }

    public void setArtistInfo(ArtistInfo artistInfo) {
        this.artistInfo = artistInfo;
    }

    public void setContinuationData(String continuationData) {
        this.continuationData = continuationData;
    }

    public void setNormalResults(List<MediaContainer> normalResults) {
        this.normalResults = normalResults;
    }

    public void setPreviousUrl(String previousUrl) {
        this.previousUrl = previousUrl;
    }

    public void toJson(JSONObject jsonObject) throws JSONException {

        // put with a null value removes the key, so a null correction, continuationData or
        // previousUrl leaves no key at all.
        jsonObject.put("correction",correction);

        if (artistInfo != null) {
            final JSONObject artistInfoJd = new JSONObject();
            artistInfo.toJson(artistInfoJd);
            jsonObject.put("artistInfo", artistInfoJd);
        }

        if (normalResults != null) {
            final JSONArray normalResultsJa = new JSONArray();
            for (MediaContainer mediaContainer : normalResults) {
                final JSONObject jd = new JSONObject();
                mediaContainer.toJson(jd);
                normalResultsJa.put(jd);
            }
            jsonObject.put("normalResults", normalResultsJa);
        }

        jsonObject.put("continuationData", continuationData);

        if (filtersData != null) {
            final JSONObject filtersDataJd = new JSONObject();
            // FilterSet is written with writeToJson and read back with its JSONObject constructor,
            // so the two must agree on keys.
            filtersData.writeToJson(filtersDataJd);
            jsonObject.put("filtersData", filtersDataJd);
        }

        jsonObject.put("previousUrl", previousUrl);
        // mode is always written, because an int can't be null.
        jsonObject.put("mode", mode);
    }

}
