/*
 * Holds one account's user profile, language info, region info and restricted-mode flag, and
 * converts them to and from the JSON that AccountPrefs stores. The JSON constructor and toJson use
 * the same four keys, and each nested object is read or written through its own class. Null
 * members are left out of the JSON and read back as null. The flag is always written and reads as
 * false when absent.
 */
package api.account;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountSettings {
    private UserProfile user;
    private LanguageInfo languageInfo;
    private RegionInfo ytRegionInfo;
    private boolean restrictedModeEnabled = false;

    public AccountSettings() {
    }

    /**
     * Each nested object is built only if its key holds a JSON object; a missing key or a value of
     * another type leaves that member null.
     */
    public AccountSettings(JSONObject settingsObject) {
        JSONObject userObject = settingsObject.optJSONObject("user");
        user = userObject == null ? null : new UserProfile(userObject);
        JSONObject languageObject = settingsObject.optJSONObject("languageInfo");
        languageInfo = languageObject == null ? null : new LanguageInfo(languageObject);
        JSONObject regionInfoObject = settingsObject.optJSONObject("ytRegionInfo");
        ytRegionInfo = regionInfoObject == null ? null : new RegionInfo(regionInfoObject);
        restrictedModeEnabled = settingsObject.optBoolean("restrictedModeEnabled");
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public LanguageInfo getLanguageInfo() {
        return languageInfo;
    }

    public RegionInfo getYtRegionInfo() {
        return ytRegionInfo;
    }

    public UserProfile getUser() {
        return user;
    }

    public boolean isRestrictedModeEnabled() {
        return restrictedModeEnabled;
    }

    public void setLanguageInfo(LanguageInfo languageInfo) {
        this.languageInfo = languageInfo;
    }

    public boolean hasUser() {
        return user != null;
    }

    public void setYtRegionInfo(RegionInfo ytRegionInfo) {
        this.ytRegionInfo = ytRegionInfo;
    }

    public void setRestrictedModeEnabled(boolean restrictedModeEnabled) {
        this.restrictedModeEnabled = restrictedModeEnabled;
    }

    /**
     * Fills the caller's object rather than returning a new one; if a nested toJson throws, the
     * fill stops partway and the keys already written stay in place.
     */
    public void toJson(JSONObject settingsObject) throws JSONException {
        if (user != null) {
            JSONObject userObject = new JSONObject();
            user.toJson(userObject);
            settingsObject.put("user", userObject);
        }
        if (languageInfo != null) {
            JSONObject languageInfoObject = new JSONObject();
            languageInfo.toJson(languageInfoObject);
            settingsObject.put("languageInfo", languageInfoObject);
        }
        if (ytRegionInfo != null) {
            JSONObject ytRegionInfoObject = new JSONObject();
            ytRegionInfo.toJson(ytRegionInfoObject);
            settingsObject.put("ytRegionInfo", ytRegionInfoObject);
        }
        settingsObject.put("restrictedModeEnabled", restrictedModeEnabled);
    }
}
