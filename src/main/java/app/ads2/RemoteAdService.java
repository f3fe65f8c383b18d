/*
 * Binder interface that turns a CacheOffering into a CacheResponse.
 */
package app.ads2;

import android.os.IInterface;

public interface RemoteAdService extends IInterface {
    CacheResponse createRequest(CacheOffering offering);
}
