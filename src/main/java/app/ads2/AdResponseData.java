/*
 * Immutable pairing of a JSON object with a JavascriptEngineHolder. The getters return exactly the
 * references given to the constructor, which may be null.
 */
package app.ads2;

import org.json.JSONObject;

public final class AdResponseData {
    private final JSONObject json;
    private final JavascriptEngineHolder metadata;

    public AdResponseData(JSONObject json, JavascriptEngineHolder requestMeta) {
        this.json = json;
        this.metadata = requestMeta;
    }

    public final JSONObject getJson() {
        return this.json;
    }

    public final JavascriptEngineHolder getMetadata() {
        return this.metadata;
    }
}
