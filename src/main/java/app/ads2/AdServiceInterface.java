/*
 * Marker binder interface for the ad service, adding nothing to IInterface.
 */
package app.ads2;

import android.os.IInterface;

public interface AdServiceInterface extends IInterface {
}
