/*
 * Connection callbacks that settle a shared RequestHandle: with the bound service on connect, or
 * with an exception on suspension or a dead binder.
 */
package app.ads2;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.common.internal.BaseGmsClient;

final class HttpAssetsConnectionListener
  implements BaseGmsClient.BaseConnectionCallbacks
{
  private final HttpAssetsCacheConnection owner;
  private final RequestHandle callback;

  HttpAssetsConnectionListener(HttpAssetsCacheConnection paramHttpAssetsCacheConnection, RequestHandle requestHandle)
  {
    owner = paramHttpAssetsCacheConnection;
    callback = requestHandle;
  }

  @Override
  public final void onConnectionSuspended(int paramInt)
  {
    // The cause code goes into the message, for example "onConnectionSuspended: 2".
    callback.setException(new RuntimeException(new StringBuilder(34).append("onConnectionSuspended: ").append(paramInt).toString()));
  }

  @Override
  public final void onConnected(Bundle bundle)
  {
    try
    {
      // Reads the owner's volatile connection field, which fetchAssets assigns before it starts
      // connecting.
      callback.set(owner.connection.getService());
      return;
    }
    catch (DeadObjectException localDeadObjectException)
    {
      callback.setException(localDeadObjectException);
    }
  }
}
