/*
 * Rewarded-ad request that passes the common values to AdapterRequest and also keeps a
 * RequestOptions object.
 */
package mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import app.ads.RequestOptions;

public class RewardedAdapterRequest extends AdapterRequest {
    private final RequestOptions adapterOptions;

    /**
     * The options argument comes between userId and clientId and is stored here, not passed to the
     * superclass.
     */
    public RewardedAdapterRequest(Context context, String str, Bundle serverParameters, Bundle extras, boolean testMode, Location location, int adCount, int maxAdCount, String userId, RequestOptions options, String clientId) {
        super(context, str, serverParameters, extras, testMode, location, adCount, maxAdCount, userId, clientId);
        this.adapterOptions = options;
    }
}
