package app.ads2;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for the ad SDK's CSI reporter: keeps its configuration and merges timing parameters, a later value replacing an earlier one.
public final class CsiSink {
    private static final StringCombiner DEFAULT_COMBINER = new SecondOperandCombiner();
    private Context context;
    private String afmaVersion;
    private String slotId;
    private String pageId;

    public final void initialize(Context context, String afmaVersion, String slotId, String pageId) {
        this.context = context;
        this.afmaVersion = afmaVersion;
        this.slotId = slotId;
        this.pageId = pageId;
    }

    public final StringCombiner getCombiner(String key) {
        return DEFAULT_COMBINER;
    }

    public final Map<String, String> merge(Map<String, String> params, Map<String, String> parentParams) {
        Map<String, String> merged = new LinkedHashMap<>(params);
        for (Map.Entry<String, String> entry : parentParams.entrySet()) {
            String key = entry.getKey();
            merged.put(key, getCombiner(key).combine(merged.get(key), entry.getValue()));
        }
        return merged;
    }

    // An unhandled gmsg, reported by name ("ue") with the SDK version in the ad SDK; this stand-in
    // keeps no report queue, so nothing is sent.
    public final void process(String eventName) {
    }
}
