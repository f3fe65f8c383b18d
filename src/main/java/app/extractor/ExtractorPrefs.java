/*
 * Static helpers over the app's default SharedPreferences and a CacheManager. Decode arrays are
 * kept as a single JSON object string under one preference key: loadDecodeArrays parses it into a
 * map, and putDecodeArray changes that map and writes the whole object back. Both sides find
 * entries through toCacheKey, so a read only hits when it passes the same input string as the
 * write. The other setters write single preferences, and most of them turn a null or invalid value
 * into a removal. Boolean flags are namespaced by storageKey, and clearCache drops cached page
 * data and session preferences.
 */
package app.extractor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalmera.extractorlibstatic.ExtractorLibInitiator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.util2.AppUtils.StringUtils;
import cache.store.CacheManager;

import org.json.JSONObject;

public class ExtractorPrefs {

    private static final String KEY_GUEST_TOKEN = "key_guest_token";
    private static final String KEY_DECODE_ARRAY_EXPIRE_AT = "key_decode_array_expire_at";
    private static final String KEY_LAST_WORKING_SOUNDCLOUD_CLIENT_ID = "key_last_working_soundcloud_client_id";
    private static final String KEY_YT_DECODE_ARRAYS = "key_yt_decode_arrays";
    /**
     * Returns null when nothing is stored or no valid entry survives parsing. Otherwise it looks
     * the entry up through toCacheKey, so a null or numeric str reads the shared "DEFAULT" entry.
     */
    public static String getCachedValue(Context context, String str) {
        Map<String, String> loadDecodeArrays = loadDecodeArrays(context);
        if (loadDecodeArrays != null && loadDecodeArrays.size() > 0) {
            return loadDecodeArrays.get(toCacheKey(str));
        }
        return null;
    }

    /**
     * setFlag and getFlag both pass through this prefix, so flag names cannot collide with the
     * plain preference keys used elsewhere in this class.
     */
    private static String storageKey(String str) {
        return "ie_storage_base_key" + str;
    }

    public static void clearCache(Context context) {
        // Any exception stops the remaining removals without notice, including the preference
        // edits further down.
        try {
            CacheManager cacheManager = new CacheManager(true);
            cacheManager.removeByKey("key_yt_desktop_page_csn");
            cacheManager.removeByKey("key_desktop_page_essential_headers");
            cacheManager.removeByKey("key_desktop_page_essential_headers");
            cacheManager.removeByKey("key_yt_player_js_url_desktop");
            cacheManager.removeByKey("key_yt_mobile_page_csn");
            cacheManager.removeByKey("key_mobile_page_essential_headers");
            cacheManager.removeByKey("key_mobile_page_essential_headers");
            cacheManager.removeByKey("key_yt_player_js_url_mobile");
            cacheManager.removeKeysContaining("releated_media_response_for_");
            // apply() queues the removals and writes them in the background; this method does not
            // wait for the write.
            prefs(context).edit()
                    .remove("key_decode_array_expire_at_v2")
                    .remove("key_last_show_captcha_dialog")
                    .remove("key_yt_is_barred")
                    .remove("key_yt_delegated_session_id")
                    .remove("key_yt_last_refresh_headers")
                    .remove("key_yt_session_index")
                    .remove("key_last_visitor_data")
                    .remove("key_last_innertube_api_key").apply();
        } catch (Exception ignored){}
    }

    // Maps the given value (or "DEFAULT") to the key under which its decode array is stored
    private static String toCacheKey(String str) {
        // For example, "12345" and null both become "DEFAULT", so they map to the same key, while
        // "abc" gets a key of its own built from its hash code.
        if (StringUtils.isLong(str) || str == null) {
            str = "DEFAULT";
        }
        return "js" + str.hashCode();
    }

    public static Long getExpireAt(Context context) {
        // Returns 0 when no expiry has been stored, so the returned Long is never null.
        return prefs(context).getLong(KEY_DECODE_ARRAY_EXPIRE_AT, 0L);
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getLastWorkingClientId(Context context, String defaultValue) {
        // Falls back to defaultValue only when the key is absent.
        return prefs(context).getString(KEY_LAST_WORKING_SOUNDCLOUD_CLIENT_ID, defaultValue);
    }

    public static String getPref(Context context, String str, String defaultValue) {
        return prefs(context).getString(str, defaultValue);
    }

    public static String getGuestToken(Context context) {
        return prefs(context).getString(KEY_GUEST_TOKEN, null);
    }

    private static Map<String, String> loadDecodeArrays(Context context) {
        // Keeps only entries whose key and value both pass StringUtils.isInvalid, and returns null
        // instead of an empty map when none remain. A parse failure is logged and also yields
        // null, so callers treat a corrupt string the same as no data.
        String string = prefs(context).getString(KEY_YT_DECODE_ARRAYS, null);
        try {
            if (!StringUtils.isInvalid(string)) {
                JSONObject jSONObject = new JSONObject(string);
                Iterator<String> keys = jSONObject.keys();
                Map<String, String> hashMap = new HashMap<>();
                while (keys.hasNext()) {
                    String next = keys.next();
                    String string2 = jSONObject.optString(next);
                    if (!StringUtils.isInvalid(next) && !StringUtils.isInvalid(string2)) {
                        hashMap.put(next, string2);
                    }
                }
                if (hashMap.size() > 0) {
                    return hashMap;
                }
            }
        } catch (Throwable th) {
            ExtractorLibInitiator.getCommunicator().logException(th);
        }
        return null;
    }

    public static boolean isNightMode(Context context) {
        // Reads a separate named preferences file, not the default one used by every other method
        // here, and gives false when the key is missing.
        return context
                .getSharedPreferences("[[devuser_app-theme-helper]]", Context.MODE_PRIVATE).getBoolean("night_mode", false);
    }

    /**
     * A null value removes the key rather than storing anything.
     */
    public static void putLong2(Context context, String str, Long l) {
        SharedPreferences.Editor edit = prefs(context).edit();
        if (l == null) {
            edit = edit.remove(str);
        } else {
            edit.putLong(str, l);
        }
        edit.apply();
    }

    public static void putDecodeArray(Context context, String str, String str2) {
        // This is a read-modify-write of the whole map: load it, trim it, set or remove one entry,
        // then serialize every entry back over the previous string.
        try {
            Map<String, String> loadDecodeArrays = loadDecodeArrays(context);
            if (loadDecodeArrays == null) {
                loadDecodeArrays = new HashMap<>();
            }
            // Drops one entry once more than 50 are stored
            if (loadDecodeArrays.size() > 50) {
                // HashMap iteration order is unspecified, so the dropped entry is arbitrary, not
                // the oldest. Only one entry goes per call. With 51 entries stored, one is removed
                // to leave 50, and putting a new key brings the count back to 51, so the map stays
                // at no more than 51 entries.
                loadDecodeArrays.remove(loadDecodeArrays.keySet().iterator().next());
            }
            String cacheKey = toCacheKey(str);
            // An invalid value deletes the entry for str instead of storing it.
            if (StringUtils.isInvalid(str2)) {
                loadDecodeArrays.remove(cacheKey);
            } else {
                loadDecodeArrays.put(cacheKey, str2);
            }
            JSONObject jSONObject = new JSONObject();
            for (Map.Entry<String, String> entry : loadDecodeArrays.entrySet()) {
                jSONObject.put(entry.getKey(),entry.getValue());
            }
            prefs(context).edit().putString(KEY_YT_DECODE_ARRAYS, jSONObject.toString()).apply();
        } catch (Throwable th) {
            ExtractorLibInitiator.getCommunicator().logException(th);
        }
    }

    public static void putPref(Context context, String str, String str2) {
        boolean isInvalid = StringUtils.isInvalid(str2);
        SharedPreferences.Editor edit = prefs(context).edit();
        if (isInvalid) {
            // An invalid value removes the key, so an empty string is never stored.
            edit = edit.remove(str);
        } else {
            edit.putString(str, str2);
        }
        edit.apply();
    }

    public static void setDecodeArrayExpireAt(Context context, long expireAt) {
        // getExpireAt reads this same key.
        prefs(context).edit().putLong(KEY_DECODE_ARRAY_EXPIRE_AT, expireAt).apply();
    }

    public static void setLastWorkingClientId(Context context, String str) {
        // Unlike putPref and setGuestToken, this writes str without checking whether it is valid.
        prefs(context).edit().putString(KEY_LAST_WORKING_SOUNDCLOUD_CLIENT_ID, str).apply();
    }

    public static void setGuestToken(Context context, String str) {
        boolean isInvalid = StringUtils.isInvalid(str);
        SharedPreferences.Editor edit = prefs(context).edit();
        if (isInvalid) {
            // An invalid token clears the stored one, so getGuestToken then returns null.
            edit = edit.remove(KEY_GUEST_TOKEN);
        } else {
            edit.putString(KEY_GUEST_TOKEN, str);
        }
        edit.apply();
    }

    public static void setFlag(Context context, String str, boolean z) {
        prefs(context).edit().putBoolean(storageKey(str), z).apply();
    }

    public static boolean getFlag(Context context, String str) {
        // A flag that was never set reads as false.
        return prefs(context).getBoolean(storageKey(str), false);
    }

}
