/*
 * Holds a list of accepted network types, seeded with one value by the constructor. isSupported
 * accepts an entry of 1 on any connected network; otherwise it asks AppUtils whether the current
 * network matches an entry.
 */
package app.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import app.util2.AppUtils;


public class PlatformRequirements {
    List<Integer> versions;
    public PlatformRequirements(int version) {
        versions =new ArrayList<>();
        versions.add(version);
    }

    public boolean isSupported(Context platformContext) {
        if (versions.contains(1)&& AppUtils.NetworkUtils.isConnected(platformContext)) {
            return true;
        }
        for (Integer version : versions) {
            if (AppUtils.NetworkUtils.isNetworkType(platformContext, version)) {
                return true;
            }
        }
       return false;
    }
}
