/*
 * Keeps a selected region and the list of regions offered as KeyValue entries, and converts them
 * to and from JSON under the keys selectedRegion and availableRegions. Setting the list pulls the
 * selection's display value from the list entry with the same key. Null members are left out of
 * the JSON and come back as null.
 */
package api.account;

import java.util.ArrayList;
import java.util.List;

import app.media3.KeyValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionInfo {
    private KeyValue selectedRegion;
    private List<KeyValue> availableRegions;

    public RegionInfo() {
    }

    /**
     * The local named languageObject holds the selected region's object. Without that key the
     * selection stays null, and elements of the array that are not objects are dropped.
     */
    public RegionInfo(JSONObject infoObject) {
        JSONObject languageObject = infoObject.optJSONObject("selectedRegion");
        selectedRegion = languageObject == null ? null : new KeyValue(languageObject);
        JSONArray availableArray = infoObject.optJSONArray("availableRegions");
        if (availableArray != null) {
            availableRegions = new ArrayList<>();
            for (int i = 0; i < availableArray.length(); i++) {
                JSONObject availableRegionObject = availableArray.optJSONObject(i);
                if (availableRegionObject != null)
                    availableRegions.add(new KeyValue(availableRegionObject));
            }
        }
    }

    public List<KeyValue> getAvailableRegions() {
        return availableRegions;
    }

    public KeyValue getSelectedRegion() {
        return selectedRegion;
    }

    /**
     * Updates the selected KeyValue object itself rather than replacing it. Each key in the list
     * must be non-null. When several entries share the selection's key, the last one supplies the
     * value; for example, (US, United States) then (US, USA) leaves USA.
     */
    public void setAvailableRegions(List<KeyValue> availableRegions) {
        this.availableRegions = availableRegions;
        // Take the selected region's value from the available entry with the same key
        if (availableRegions != null && selectedRegion != null) {
            for (KeyValue availableRegion : availableRegions)
                if (availableRegion.getKey().equals(selectedRegion.getKey()))
                    selectedRegion.setValue(availableRegion.getValue());
        }
    }

    public void setSelectedRegion(KeyValue selectedRegion) {
        this.selectedRegion = selectedRegion;
    }

    public void toJson(JSONObject infoObject) throws JSONException {
        if (selectedRegion != null) {
            JSONObject languageObject = new JSONObject();
            selectedRegion.toJson(languageObject);
            infoObject.put("selectedRegion", languageObject);
        }
        if (availableRegions != null) {
            JSONArray availableArray = new JSONArray();
            for (KeyValue availableRegion : availableRegions) {
                JSONObject availableRegionObject = new JSONObject();
                availableRegion.toJson(availableRegionObject);
                availableArray.put(availableRegionObject);
            }
            infoObject.put("availableRegions", availableArray);
        }
    }
}
