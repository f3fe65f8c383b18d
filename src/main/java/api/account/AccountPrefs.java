/*
 * Stores account settings as one JSON string in a private SharedPreferences file, next to two
 * standalone initial language and region codes. saveSettings serialises an AccountSettings through
 * its toJson, and loadSettingsOrDefault parses that string back. When nothing usable is stored, it
 * falls back to freshly built defaults or to null. Defaults take the language list and selection
 * from LanguageHelper. Every write uses commit, so the data is on disk before the method returns.
 */
package api.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;


import app.language.LanguageHelper;

import app.media3.KeyValue;

import org.json.JSONObject;
import app.util2.AppUtils;

public class AccountPrefs {
    /**
     * Preference keys inside the PREF_NAME file; the first holds the whole serialised settings
     * object, the other two hold plain code strings.
     */
    private static final String KEY_YT_PREF = "rubbit.ytpref.key";
    private static final String KEY_YT_INITIAL_LANGUAGE_CODE = "rubbit.ytpref.key.initiallanguahecode";
    private static final String KEY_YT_INITIAL_REGION_CODE = "rubbit.ytpref.key.initialregioncode";

    private static final String PREF_NAME = "YT_API_PREFS";

    public static String getInitialLanguageCode(Context context) {
        return getPreferences(context).getString(KEY_YT_INITIAL_LANGUAGE_CODE, null);
    }

    /**
     * Exceptions from toJson or from the write are printed and swallowed, so a failed save leaves
     * the previous string in place and the caller is not told.
     */
    public static void saveSettings(AccountSettings accountSettings, Context context) {
        try {
            JSONObject settingsObject = new JSONObject();
            accountSettings.toJson(settingsObject);
            getPreferences(context)
                    .edit()
                    .putString(KEY_YT_PREF, settingsObject.toString())
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults are restricted mode off, no user, the language from LanguageHelper and no region
     * info, so toJson of these settings writes no ytRegionInfo key.
     */
    private static AccountSettings defaultSettings(Context context) {
        AccountSettings accountSettings = new AccountSettings();
        accountSettings.setRestrictedModeEnabled(false);
        accountSettings.setUser(null);
        accountSettings.setLanguageInfo(buildLanguageInfo(context));
        accountSettings.setYtRegionInfo(defaultRegionInfo());
        return accountSettings;
    }

    private static LanguageInfo buildLanguageInfo(Context context) {
        LanguageInfo languageInfo = new LanguageInfo();
        // A null list from LanguageHelper passes through toLanguageOptions as null and becomes an
        // empty list here, so the default LanguageInfo always has a non-null availableLanguages.
        List<KeyValue> languageOptions = toLanguageOptions(LanguageHelper.getAvailableLanguages(context));
        languageInfo.setAvailableLanguages(languageOptions == null ? new ArrayList<>() : languageOptions);

        String languageName = LanguageHelper.getSelectedLanguageName(context);
        String languageCode = LanguageHelper.getSelectedLanguageCode(context);

        // Fall back to English when no language is selected
        if (AppUtils.StringUtils.isInvalid(languageName) || AppUtils.StringUtils.isInvalid(languageCode)) {
            languageName = "English";
            languageCode = "en";
        }
        // The selection is set after the option list, so setAvailableLanguages found nothing to
        // update and the name kept is the one from LanguageHelper or the English fallback.
        languageInfo.setSelectedLanguage(new KeyValue(languageCode, languageName));
        return languageInfo;
    }

    /**
     * Removes only the settings JSON; the initial language and region codes stay stored.
     */
    public static void clearSettings(Context context) {
        try {
            getPreferences(context)
                    .edit()
                    .remove(KEY_YT_PREF)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static RegionInfo defaultRegionInfo() {
        return null;
    }

    public static AccountSettings loadSettings(Context context) {
        return loadSettingsOrDefault(context, true);
    }

    /**
     * With loadDefault false, callers get null when nothing is stored or parsing fails;
     * loadSettings passes true and so always receives an object.
     */
    public static AccountSettings loadSettingsOrDefault(Context context, boolean loadDefault) {
        try {
            String settingsString = getPreferences(context).getString(KEY_YT_PREF, "");
            if (!AppUtils.StringUtils.isInvalid(settingsString)) {
                // A malformed string makes JSONObject throw; the catch prints it and control falls
                // through to the default branch instead of propagating.
                JSONObject settingsObject = new JSONObject(settingsString);
                return new AccountSettings(settingsObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loadDefault ? defaultSettings(context) : null;
    }

    /**
     * Converts each Pair into a KeyValue with first as key and second as value, keeping the order;
     * null input gives null.
     */
    private static List<KeyValue> toLanguageOptions(List<Pair<String, String>> option) {
        if (option == null)
            return null;
        List<KeyValue> optionPairs = new ArrayList<>();
        for (Pair<String, String> pair : option)
            optionPairs.add(new KeyValue(pair.first, pair.second));
        return optionPairs;
    }

    public static String getInitialRegionCode(Context context) {
        return getPreferences(context).getString(KEY_YT_INITIAL_REGION_CODE, null);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * With onlyIfInvalid true, a stored code that isInvalid accepts is kept; otherwise the given
     * code is written as is, and a null code removes the stored one, since putString with null
     * acts as remove.
     */
    public static void setInitialLanguageCode(Context context, String initialLanguageCode, boolean onlyIfInvalid) {
        if (onlyIfInvalid && !AppUtils.StringUtils.isInvalid(getInitialLanguageCode(context)))
            return;
        getPreferences(context).edit().putString(KEY_YT_INITIAL_LANGUAGE_CODE, initialLanguageCode).commit();
    }

    /**
     * Unlike the language setter, a code that isInvalid rejects is never written, so the stored
     * region can't be cleared here; for example, with onlyIfInvalid false and "DE" stored, passing
     * null leaves "DE" in place.
     */
    public static void setInitialRegionCode(Context context, String initialRegionCode, boolean onlyIfInvalid) {
        if (onlyIfInvalid && !AppUtils.StringUtils.isInvalid(getInitialRegionCode(context)))
            return;
        if (AppUtils.StringUtils.isInvalid(initialRegionCode))
            return;
        getPreferences(context).edit().putString(KEY_YT_INITIAL_REGION_CODE, initialRegionCode).commit();
    }
}
