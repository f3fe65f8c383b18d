/*
 * Binder proxy that hands the binder and its interface descriptor string to RemoteInterfaceBase.
 */
package app.ads2;

import android.os.IBinder;

public final class CorrelationIdProxy extends RemoteInterfaceBase implements AdInterface {
   CorrelationIdProxy(IBinder binder) {
      super(binder, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
   }
}
