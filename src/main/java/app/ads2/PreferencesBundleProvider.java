/*
 * Copies selected SharedPreferences values into a Bundle as directed by the PREFERENCES_BUNDLE
 * flag, a JSON array of entries. getResultFuture runs the work on the given executor and wraps the
 * Bundle in a SharedPrefBundleWriter. bundleFromPreferences walks the entries, looks each stored
 * key up in the default or a named preferences file, and copies it under the bundle key only when
 * its runtime type fits the entry's declared type.
 */
package app.ads2;

import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.common.util.concurrent.ListenableFuture;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PreferencesBundleProvider implements FutureSupplier<BundleWriter<Bundle>> {
    private final Context context;
    private final ListeningExecutorService taskRunner;

    PreferencesBundleProvider(ListeningExecutorService executorService, Context context) {
        this.taskRunner = executorService;
        this.context = context;
    }

    @Override
    public final ListenableFuture<BundleWriter<Bundle>> getResultFuture() {
        return this.taskRunner.submit(() -> {
            String flagValue = GlobalServices.getStorage().get(AdFlags.PREFERENCES_BUNDLE);
            // An empty or absent flag makes the future complete with null rather than fail.
            if (TextUtils.isEmpty(flagValue)) {
                return null;
            }
            try {
                JSONArray jSONArray = new JSONArray(flagValue);
                Bundle bundleFromPreferences = PreferencesBundleProvider.bundleFromPreferences(this.context, jSONArray);
                return new SharedPrefBundleWriter(bundleFromPreferences);
            } catch (JSONException e) {
                AdLog.warn("JSON parsing error", e);
                return null;
            }
        });
    }

    // "sk" is either a key of the default preferences or "file/key".
    public static Bundle bundleFromPreferences(Context context, JSONArray jSONArray) {
        Object storedValue;
        String[] keyPath;
        SharedPreferences sharedPreferences;
        Bundle bundle = new Bundle();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject entry = jSONArray.optJSONObject(i);
            String bundleKey = entry.optString("bk");
            String storedKey = entry.optString("sk");
            // Entries look like {bk, sk, type}; a missing type reads as -1, and any type other
            // than 0, 1 or 2 gives valueKind 0, so the entry is skipped.
            int type = entry.optInt("type", -1);
            int valueKind = type == 0 ? AdFormats.FORMAT_1 : type == 1 ? AdFormats.FORMAT_2 : type == 2 ? AdFormats.FORMAT_3 : 0;
            if (!TextUtils.isEmpty(bundleKey) && !TextUtils.isEmpty(storedKey) && valueKind != 0) {
                // split drops trailing empty parts: prefs/count gives two parts, a/ gives one (key
                // a in the default file), a/b/c gives three and a lone slash gives none; the last
                // two are skipped.
                String[] keyParts = storedKey.split("/");
                if (keyParts.length > 2 || keyParts.length == 0) {
                    storedValue = null;
                } else {
                    if (keyParts.length == 1) {
                        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        keyPath = keyParts;
                    } else {
                        // With two parts, the first names the preferences file, opened with MODE_PRIVATE,
                        // and the second is the key.
                        sharedPreferences = context.getSharedPreferences(keyParts[0], Context.MODE_PRIVATE);
                        keyPath = keyParts;
                    }
                    // getAll returns every entry of the file and the value is looked up by the
                    // last key part; a key that is not present gives null and the entry is
                    // skipped.
                    storedValue = sharedPreferences.getAll().get(keyPath[keyPath.length - 1]);
                }
                if (storedValue != null) {
                    // This is indexed by valueKind - 1, which is why valueKind must be non-zero at this point.
                    switch (OptionKindSwitchMap.switchMap[valueKind - 1]) {
                        case 1:
                            // A value of the wrong type is dropped without logging, leaving bk
                            // absent from the bundle.
                            if (!(storedValue instanceof String)) {
                                break;
                            } else {
                                // A later entry with the same bk replaces this value, since a
                                // Bundle keeps one value per key.
                                bundle.putString(bundleKey, (String) storedValue);
                                break;
                            }
                        // The numeric case accepts Integer, Long or Float and keeps the stored
                        // width; any other type is skipped.
                        case 2:
                            if (!(storedValue instanceof Integer)) {
                                if (!(storedValue instanceof Long)) {
                                    if (!(storedValue instanceof Float)) {
                                        break;
                                    } else {
                                        bundle.putFloat(bundleKey, ((Float) storedValue).floatValue());
                                        break;
                                    }
                                } else {
                                    bundle.putLong(bundleKey, ((Long) storedValue).longValue());
                                    break;
                                }
                            } else {
                                bundle.putInt(bundleKey, ((Integer) storedValue).intValue());
                                break;
                            }
                        case 3:
                            if (!(storedValue instanceof Boolean)) {
                                break;
                            } else {
                                bundle.putBoolean(bundleKey, ((Boolean) storedValue).booleanValue());
                                break;
                            }
                    }
                }
            }
        }
        return bundle;
    }
}
