/*
 * Connection callbacks that keep the owning CacheServiceConnection's service field in step with
 * the connection. Each callback runs under owner.lock and ends with notifyAll, so threads waiting
 * on that lock wake up and check service again.
 */
package app.ads2;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.common.internal.BaseGmsClient;

final class CacheServiceConnectionListener implements BaseGmsClient.BaseConnectionCallbacks {
   private final CacheServiceConnection owner;

   CacheServiceConnectionListener(CacheServiceConnection owner) {
      this.owner = owner;
   }

   @Override
   public final void onConnectionSuspended(int cause) {
      synchronized (this.owner.lock) {
         // A suspended connection clears service, so any thread woken here sees null.
         this.owner.service = null;
         this.owner.lock.notifyAll();
      }
   }

   @Override
   public final void onConnected(Bundle connectionHint) {
      synchronized (this.owner.lock) {
         try {
            // When provider is null, no service is fetched and service keeps its old value, but
            // waiting threads are still woken below.
            if (this.owner.provider != null) {
               CacheServiceConnection connection = this.owner;
               connection.service = connection.provider.getCacheService();
            }
         } catch (DeadObjectException e) {
            AdLog.warn("Unable to obtain a cache service instance.", e);
            // On a dead binder the connection is dropped, and notifyAll still runs afterwards so
            // no waiting thread is left blocked.
            this.owner.disconnect();
         }

         this.owner.lock.notifyAll();
      }
   }
}
