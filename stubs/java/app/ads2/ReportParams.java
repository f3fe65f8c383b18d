// Stand-in for the ad SDK's report parameters of one load: a copy of the
// base report parameters that the load's events add to, and that each report sends.
package app.ads2;

import android.os.Bundle;

import java.util.Map;

public final class ReportParams {
    private final Map<String, String> params;

    public ReportParams(AdRequestParams3 baseParams) {
        this.params = baseParams.getConcurrentParams();
    }

    public final Map<String, String> getParams() {
        return this.params;
    }

    public final void addExtras(Bundle extras) {
        if (extras == null) {
            return;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value != null) {
                this.params.put(key, String.valueOf(value));
            }
        }
    }

    /** The stand-ins keep no fields of the response in the report. */
    public final void recordError(FieldPair pair) {
    }
}
