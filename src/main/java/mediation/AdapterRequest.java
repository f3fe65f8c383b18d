/*
 * Immutable base for adapter requests, holding the context, ad unit id, server parameters and
 * caller extras as bundles, test mode, location, ad counts, and user and client ids. The banner,
 * interstitial, native and rewarded request classes extend it.
 */
package mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class AdapterRequest {
    private final String adUnitId;
    private final int adCount;
    private final boolean testMode;
    private final Context context;
    private final Bundle extras;
    private final Location location;
    private final int maxAdCount;
    private final String userId;
    private final String clientId;
    private final Bundle serverParameters;

    /**
     * Arguments are stored as given with no null or range checks, so adCount and maxAdCount may be
     * any int.
     */
    public AdapterRequest(Context context, String adUnitId, Bundle serverParameters, Bundle extras, boolean testMode, Location location, int adCount, int maxAdCount, String userId, String clientId) {
        this.adUnitId = adUnitId;
        this.serverParameters = serverParameters;
        this.extras = extras;
        this.context = context;
        this.testMode = testMode;
        this.location = location;
        this.adCount = adCount;
        this.maxAdCount = maxAdCount;
        this.userId = userId;
        this.clientId = clientId;
    }
}
