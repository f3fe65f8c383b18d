/*
 * Loads the language and country lists from remote JSON files and returns them as LanguageInfo and
 * RegionInfo, each holding the full list and one selected entry. Languages take their selection
 * from a default flag in the file. Countries take theirs from a second request that geolocates the
 * device by IP address. Both methods block on network requests, catch exceptions and return null
 * on failure or when no entry can be selected.
 */
package app.account;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import api.account.LanguageInfo;
import api.account.RegionInfo;

import app.extractor.HttpUtils;

import app.media3.KeyValue;


import org.json.JSONArray;
import org.json.JSONObject;
import app.util2.AppUtils;

public class ActionDataLoader {
    private Context context;

    public ActionDataLoader(Context context) {
        this.context = context;
    }

    /**
     * Each entry of "data" must be a three-element array of code, name and default flag; other
     * shapes are skipped. The last valid entry flagged as default becomes selected, and the result
     * is null when none is flagged.
     */
    public LanguageInfo loadLanguages() {
        try {
            JSONObject languages = HttpUtils.requestJsonWithDefaults(context, false, "https://config.example/main/public/json/action_language.json");
            JSONArray data = languages == null ? null : languages.optJSONArray("data");
            if (data == null || data.length() <= 0) {
                return null;
            }

            List<KeyValue> items = new ArrayList<>();
            KeyValue selected = null;
            for (int i = 0; i < data.length(); i++) {
                JSONArray item = data.optJSONArray(i);
                if (item == null || item.length() != 3) {
                    continue;
                }

                String code = item.optString(0);
                String name = item.optString(1);
                boolean isDefault = item.optBoolean(2);
                if (!AppUtils.StringUtils.isInvalid(code) && !AppUtils.StringUtils.isInvalid(name)) {
                    KeyValue keyValue = new KeyValue(code, name);
                    items.add(keyValue);
                    if (isDefault) {
                        selected = keyValue;
                    }
                }
            }

            if (items.size() > 0 && selected != null) {
                LanguageInfo info = new LanguageInfo();
                info.setAvailableLanguages(items);
                info.setSelectedLanguage(selected);
                return info;
            }
        } catch (Exception ignored) {

        }
        return null;
    }

    public RegionInfo loadCountries() {
        try {
            JSONObject countries = HttpUtils.requestJsonWithDefaults(context, false, "https://config.example/main/public/json/action_country.json");
            JSONArray fetch = countries == null ? null : countries.optJSONArray("data");

            if (fetch == null || fetch.length() <= 0) {
                return null;
            }

            // An empty first entry means the actual list is in the second one
            JSONArray data = fetch;
            if (data.optJSONArray(0).length() == 0 && fetch.length() >= 2 && fetch.optJSONArray(1).length() > 0) {
                data = fetch.optJSONArray(1);
            }
            String defaultCode = "";

            // The IP lookup decides the default country; when it fails or reports a status other
            // than success, the default stays empty.
            JSONObject geoInfo = HttpUtils.requestJsonWithDefaults(context, false, "http://ip-api.com/json/");
            if (geoInfo != null && "success".equalsIgnoreCase(geoInfo.optString("status"))) {
                defaultCode = geoInfo.optString("countryCode");
            }

            List<KeyValue> items = new ArrayList<>();
            KeyValue selected = null;
            for (int i = 0; i < data.length(); i++) {
                JSONArray item = data.optJSONArray(i);
                // Entries must have exactly four elements. Index 1 is both the key and the string
                // matched against the looked-up country code, index 2 is the value, and the other
                // two are not read.
                if (item == null || item.length() != 4) {
                    continue;
                }

                String name = item.optString(1);
                String code = item.optString(2);
                if (!AppUtils.StringUtils.isInvalid(name) && !AppUtils.StringUtils.isInvalid(code)) {
                    KeyValue keyValue = new KeyValue(name, code);
                    items.add(keyValue);
                    // Matching ignores case and the first match wins; a looked-up code "de"
                    // selects an entry whose index 1 is "DE".
                    if (selected == null && name.equalsIgnoreCase(defaultCode)) {
                        selected = keyValue;
                    }
                }
            }
            // Without a matched country the whole list is discarded and null is returned.
            if (items.size() > 0 && selected != null) {
                RegionInfo info = new RegionInfo();
                info.setAvailableRegions(items);
                info.setSelectedRegion(selected);
                return info;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
