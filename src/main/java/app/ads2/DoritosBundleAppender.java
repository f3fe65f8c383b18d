package app.ads2;

import org.json.JSONException;
import org.json.JSONObject;

public final class DoritosBundleAppender implements BundleWriter {
    private String doritos;
    private String doritosV2;

    public DoritosBundleAppender(String doritos, String doritosV2) {
        this.doritos = doritos;
        this.doritosV2 = doritosV2;
    }

    @Override
    public final void write(Object target) {
        // target must be a JSONObject. Both values go into its "pii" object and replace earlier ones;
        // a null value removes that key.
        JSONObject json = (JSONObject) target;
        try {
            JSONObject orCreateObject = JsonUtils.getOrCreateObject(json, "pii");
            orCreateObject.put("doritos", this.doritos);
            orCreateObject.put("doritos_v2", this.doritosV2);
        } catch (JSONException e) {
            AdsLogger.verbose("Failed putting doritos string.");
        }
    }
}
