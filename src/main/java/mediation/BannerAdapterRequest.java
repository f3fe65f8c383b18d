/*
 * Banner request type that adds no state; its constructor forwards all ten arguments to
 * AdapterRequest in the same order.
 */
package mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class BannerAdapterRequest extends AdapterRequest {
    public BannerAdapterRequest(Context context, String adUnitId, Bundle serverParameters, Bundle extras, boolean testMode, Location location, int adCount, int maxAdCount, String userId, String clientId) {
        super(context, adUnitId, serverParameters, extras, testMode, location, adCount, maxAdCount, userId, clientId);
    }
}
