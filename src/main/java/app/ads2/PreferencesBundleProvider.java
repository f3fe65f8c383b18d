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
        // Runs on taskRunner and yields null when the flag value is empty or is not a valid JSON
        // array.
        return this.taskRunner.submit(() -> {
            FlagDefinition<String> flagDefinition = AdFlags.PREFERENCES_BUNDLE;
            String str = GlobalServices.getStorage().get(flagDefinition);
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            try {
                JSONArray jSONArray = new JSONArray(str);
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
        Object obj;
        String[] strArr;
        SharedPreferences sharedPreferences;
        Bundle bundle = new Bundle();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject jSONObjectOptJSONObject = jSONArray.optJSONObject(i);
            String strOptString = jSONObjectOptJSONObject.optString("bk");
            String strOptString2 = jSONObjectOptJSONObject.optString("sk");
            // A missing "type" defaults to -1, which maps to 0 below, so that entry is skipped.
            int iOptInt = jSONObjectOptJSONObject.optInt("type", -1);
            // Only types 0, 1 and 2 (string, number, boolean) are accepted; any other value
            // becomes 0.
            int i2 = iOptInt == 0 ? AdFormats.FORMAT_1 : iOptInt == 1 ? AdFormats.FORMAT_2 : iOptInt == 2 ? AdFormats.FORMAT_3 : 0;
            // An entry is dropped unless it has a non-empty "bk", a non-empty "sk" and a known
            // type.
            if (!TextUtils.isEmpty(strOptString) && !TextUtils.isEmpty(strOptString2) && i2 != 0) {
                String[] strArrSplit = strOptString2.split("/");
                // "a/b/c" splits into three parts and is skipped. "/" splits into zero parts and
                // is also skipped.
                if (strArrSplit.length > 2 || strArrSplit.length == 0) {
                    obj = null;
                } else {
                    if (strArrSplit.length == 1) {
                        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        strArr = strArrSplit;
                    } else {
                        // With two parts, the first names the preferences file, opened with mode 0
                        // (private), and the second is the key.
                        sharedPreferences = context.getSharedPreferences(strArrSplit[0], 0);
                        strArr = strArrSplit;
                    }
                    // A key that is absent from the file gives null, so nothing is added for it.
                    obj = sharedPreferences.getAll().get(strArr[strArr.length - 1]);
                }
                if (obj != null) {
                    // This is indexed by i2 - 1, which is why i2 must be non-zero at this point.
                    switch (OptionKindSwitchMap.switchMap[i2 - 1]) {
                        case 1:
                            if (!(obj instanceof String)) {
                                break;
                            } else {
                                bundle.putString(strOptString, (String) obj);
                                break;
                            }
                        // A number keeps its stored width (Integer, Long or Float). Any other
                        // stored type is dropped without notice, as is a mismatch in cases 1 and
                        // 3.
                        case 2:
                            if (!(obj instanceof Integer)) {
                                if (!(obj instanceof Long)) {
                                    if (!(obj instanceof Float)) {
                                        break;
                                    } else {
                                        bundle.putFloat(strOptString, ((Float) obj).floatValue());
                                        break;
                                    }
                                } else {
                                    bundle.putLong(strOptString, ((Long) obj).longValue());
                                    break;
                                }
                            } else {
                                bundle.putInt(strOptString, ((Integer) obj).intValue());
                                break;
                            }
                        case 3:
                            if (!(obj instanceof Boolean)) {
                                break;
                            } else {
                                bundle.putBoolean(strOptString, ((Boolean) obj).booleanValue());
                                break;
                            }
                    }
                }
            }
        }
        // An empty array gives an empty Bundle, never null.
        return bundle;
    }
}
