/*
 * Merges a fixed JSON object into the content_info object of each JSON passed to write.
 */
package app.ads2;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class IndexingJsonCallback implements BundleWriter {
	private final JSONObject contentInfo;

	public IndexingJsonCallback(JSONObject contentInfo) {
		this.contentInfo = contentInfo;
	}

	@Override
	public final void write(Object obj) {
		JSONObject json = (JSONObject) obj;
		try {
			JSONObject target = JsonUtil.getObject(json, "content_info");
			JSONObject source = contentInfo;
			Iterator<String> keys = source.keys();
			while (keys.hasNext()) {
				String next = keys.next();
				// Keys already in the target are overwritten; on a JSONException, keys copied
				// before it stay and the rest are skipped.
				target.put(next, source.get(next));
			}
		} catch (JSONException unused) {
			AdsLogger.verbose("Failed putting app indexing json.");
		}
	}
}
