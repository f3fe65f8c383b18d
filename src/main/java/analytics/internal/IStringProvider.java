/*
 * Marker binder interface with no methods, implemented by StringProviderProxy.
 */
package analytics.internal;

import android.os.IInterface;

public interface IStringProvider extends IInterface {
}
