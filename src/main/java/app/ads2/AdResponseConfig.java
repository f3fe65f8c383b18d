/*
 * Parses one JSON object of ad response settings from a streaming reader into final public fields.
 */
package app.ads2;

import android.util.JsonReader;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class AdResponseConfig {
    public final List<String> nofillUrls;
    public final int refreshInterval;
    public final String gwsQueryId;
    public final String analyticsQueryAdEventId;
    public final int responseCode;
    public final long latency;

    /**
     * The reader must be at the start of an object, and on return it sits just past that object's
     * end.
     */
    AdResponseConfig(JsonReader jsonReader) throws IOException {
        List<String> emptyList = Collections.emptyList();
        jsonReader.beginObject();
        int responseCode = 0;
        String gwsQueryId = "";
        // This copies the default now, so a later gws_query_id value does not reach this field:
        // reading {"gws_query_id":"q1"} leaves analyticsQueryAdEventId at its default.
        String analyticsQueryAdEventId = gwsQueryId;
        int refreshInterval = 0;
        long latency = 0;
        // Keys may come in any order, a repeated key overwrites the earlier value, and absent keys
        // keep their initial defaults.
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if ("nofill_urls".equals(nextName)) {
                emptyList = JsonReaderUtils.readStringList(jsonReader);
            } else if ("refresh_interval".equals(nextName)) {
                refreshInterval = jsonReader.nextInt();
            } else if ("gws_query_id".equals(nextName)) {
                gwsQueryId = jsonReader.nextString();
            } else if ("analytics_query_ad_event_id".equals(nextName)) {
                analyticsQueryAdEventId = jsonReader.nextString();
            } else if ("response_code".equals(nextName)) {
                responseCode = jsonReader.nextInt();
            } else if ("latency".equals(nextName)) {
                latency = jsonReader.nextLong();
            } else {
                // Unknown keys are skipped whole, nested objects and arrays included, so the loop
                // stays aligned on the next name.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        int code = responseCode;
        this.nofillUrls = emptyList;
        this.refreshInterval = refreshInterval;
        this.gwsQueryId = gwsQueryId;
        this.analyticsQueryAdEventId = analyticsQueryAdEventId;
        this.responseCode = code;
        this.latency = latency;
    }
}
