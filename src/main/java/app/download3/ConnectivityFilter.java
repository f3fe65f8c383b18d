/*
 * Decides whether the current network is acceptable for downloading by checking the device's
 * connectivity against a list of allowed network types.
 */
package app.download3;

import android.content.Context;

import java.util.ArrayList;
import app.util2.AppUtils;


public class ConnectivityFilter {
    ArrayList<Integer> allowedTypes;

    public ConnectivityFilter(int allowedType) {
        allowedTypes = new ArrayList<>();
        allowedTypes.add(allowedType);
    }

    /**
     * Type 1 also passes when Wi-Fi is connected; otherwise any allowed type with a live
     * connection passes, and an empty list always returns false.
     */
    boolean allows(Context context) {
        if (allowedTypes.contains(1) && AppUtils.NetworkUtils.isWifiConnected(context)) {
            return true;
        }
        for (Integer type :
                allowedTypes) {
            if (AppUtils.NetworkUtils.isNetworkTypeConnected(context, type)) {
                return true;
            }
        }
        return false;
    }
}
