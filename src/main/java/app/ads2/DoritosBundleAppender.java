package app.ads2;

import org.json.JSONException;
import org.json.JSONObject;

public final class DoritosBundleAppender implements BundleWriter {
    private String doritos;
    private String doritosV2;

    public DoritosBundleAppender(String str, String str2) {
        this.doritos = str;
        this.doritosV2 = str2;
    }

    @Override
    public final void write(Object obj) {
        // obj must be a JSONObject. Both values go into its "pii" object and replace earlier ones;
        // a null value removes that key.
        JSONObject jSONObjectOptJSONObject = (JSONObject) obj;
        try {
            JSONObject orCreateObject = JsonUtils.getOrCreateObject(jSONObjectOptJSONObject, "pii");
            orCreateObject.put("doritos", this.doritos);
            orCreateObject.put("doritos_v2", this.doritosV2);
        } catch (JSONException e) {
            AdsLogger.verbose("Failed putting doritos string.");
        }
    }
}
