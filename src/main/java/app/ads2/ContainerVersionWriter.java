/*
 * Singleton writer that sets container_version inside the payload's existing sdk_env object; if
 * sdk_env is missing, the JSONException is swallowed and the payload stays unchanged.
 */
package app.ads2;

import org.json.JSONException;
import org.json.JSONObject;

final class ContainerVersionWriter implements BundleWriter<JSONObject> {
    static final BundleWriter INSTANCE = new ContainerVersionWriter();

    private ContainerVersionWriter() {
    }

    @Override
    public final void write(JSONObject jSONObject) {
        try {
            jSONObject.getJSONObject("sdk_env").put("container_version", 12451009);
        } catch (JSONException e) {
        }
    }
}
