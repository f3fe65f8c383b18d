/*
 * Asks the extractor class for its blocked browser URLs by calling its static
 * getBlockedBrowserUrls through reflection, then turns the "items" array of the returned JSON into
 * a list of strings. Failures are reported to CrashReporter and give null.
 */
package app.intent2;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.clip.CrashReporter;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlockedUrlsTask extends PluginTask<Void, List<String>> {

    public BlockedUrlsTask(Context context) {
        super(context, null);
    }

    @Override
    protected List<String> compute() {
        JSONObject json = null;
        try {
            Method method = loadExtractorClass(getContext()).getMethod("getBlockedBrowserUrls");
            json = (JSONObject) method.invoke(null);
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
        if (json == null)
            return null;
        JSONArray jsonArray;
        try {
            jsonArray = json.optJSONArray("items");
            // A missing or empty "items" array returns null, not an empty list; blank entries are
            // dropped, so ["a", "", "b"] gives [a, b].
            if (jsonArray != null && jsonArray.length() > 0) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String s = jsonArray.optString(i);
                    if (!TextUtils.isEmpty(s)) {
                        list.add(s);
                    }
                }
                return list;
            }
        } catch (Exception e) {
            CrashReporter.reportError(e);
        }
        return null;
    }
}
