/*
 * Pairs a selected language with the list of languages offered, each entry a KeyValue, and
 * converts both to and from JSON. The selection is kept as its own object. setAvailableLanguages
 * rewrites the selection's value from the list entry that shares its key, so the stored name
 * follows the list. Null members are omitted from the JSON and come back as null.
 */
package api.account;

import java.util.ArrayList;
import java.util.List;

import app.media3.KeyValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageInfo {
    private KeyValue selectedLanguage;
    private List<KeyValue> availableLanguages;

    public LanguageInfo() {
    }

    public LanguageInfo(JSONObject infoObject) {
        JSONObject languageObject = infoObject.optJSONObject("selectedLanguage");
        selectedLanguage = languageObject == null ? null : new KeyValue(languageObject);
        // A missing array leaves availableLanguages null, which is not the same as an empty list;
        // array elements that are not objects are skipped.
        JSONArray availableArray = infoObject.optJSONArray("availableLanguages");
        if (availableArray != null) {
            availableLanguages = new ArrayList<>();
            for (int i = 0; i < availableArray.length(); i++) {
                JSONObject availableLangObject = availableArray.optJSONObject(i);
                if (availableLangObject != null)
                    availableLanguages.add(new KeyValue(availableLangObject));
            }
        }
    }

    public List<KeyValue> getAvailableLanguages() {
        return availableLanguages;
    }

    public KeyValue getSelectedLanguage() {
        return selectedLanguage;
    }

    /**
     * Changes the selected KeyValue in place, so any other holder of that object sees the new
     * value. Every entry's key must be non-null for the equals call. With duplicate keys the last
     * match wins; for example, entries (en, English) then (en, Englisch) leave the selection's
     * value as Englisch. Only the value changes, never the key.
     */
    public void setAvailableLanguages(List<KeyValue> availableLanguages) {
        this.availableLanguages = availableLanguages;
        // Take the selected language's value from the available entry with the same key
        if (availableLanguages != null && selectedLanguage != null) {
            for (KeyValue availableLanguage : availableLanguages)
                if (availableLanguage.getKey().equals(selectedLanguage.getKey()))
                    selectedLanguage.setValue(availableLanguage.getValue());
        }
    }

    public void setSelectedLanguage(KeyValue selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    public void toJson(JSONObject infoObject) throws JSONException {
        if (selectedLanguage != null) {
            JSONObject languageObject = new JSONObject();
            selectedLanguage.toJson(languageObject);
            infoObject.put("selectedLanguage", languageObject);
        }
        if (availableLanguages != null) {
            JSONArray availableArray = new JSONArray();
            for (KeyValue availableLanguage : availableLanguages) {
                JSONObject availableLanguageObject = new JSONObject();
                availableLanguage.toJson(availableLanguageObject);
                availableArray.put(availableLanguageObject);
            }
            infoObject.put("availableLanguages", availableArray);
        }
    }
}
