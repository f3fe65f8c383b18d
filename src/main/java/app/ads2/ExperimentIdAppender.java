/*
 * Writes experiment ids into a JSON request object as one comma-joined eid string, so ["a","b"]
 * becomes "a,b".
 */
package app.ads2;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExperimentIdAppender implements BundleWriter {
    private List<String> experimentIds;

    public ExperimentIdAppender(List<String> experimentIds) {
        this.experimentIds = experimentIds;
    }

    @Override
    public final void write(Object json) {
        // The argument must be a JSONObject, or the cast throws ClassCastException; a
        // JSONException from put is logged verbosely and not rethrown.
        JSONObject jsonObj = (JSONObject)json;
        try {
            String ids = ",";
            List<String> eids = this.experimentIds;
            String joined = TextUtils.join(ids, eids);
            jsonObj.put("eid", joined);
        } catch (JSONException e) {
            String msg = "Failed putting experiment ids.";
            AdsLogger.verbose(msg);
        }
    }
}
