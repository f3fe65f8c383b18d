/*
 * Checks whether any of a set of Android connectivity types is connected; ChunkDownloadTask calls
 * it before each request.
 */
package app.download2;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import app.util2.AppUtils;


public class NetworkTypes {

    ArrayList<Integer> types = new ArrayList<>();

    public NetworkTypes(int type) {
        types.add(type);
    }

    /**
     * Wi-Fi, if listed, is checked first through its own helper. After that each listed type is
     * checked in insertion order, and the first connected one returns true.
     */
    boolean hasAvailableNetwork(Context context) {
        if (types.contains(ConnectivityManager.TYPE_WIFI) && AppUtils.NetworkUtils.isWifiConnected(context))
            return true;

        for (Integer type : types)
            if (AppUtils.NetworkUtils.isNetworkTypeConnected(context, type))
                return true;

        return false;
    }
}
