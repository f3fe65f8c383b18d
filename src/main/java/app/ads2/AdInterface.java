/*
 * Marker type for binder interfaces here; it adds no methods to IInterface.
 */
package app.ads2;

import android.os.IInterface;

public interface AdInterface extends IInterface {}
