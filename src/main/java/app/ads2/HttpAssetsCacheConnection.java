/*
 * Fetches HTTP assets from a remote cache service over Binder and turns the reply into an
 * HttpAssetsResponse. fetchAssets creates a client whose connection listener and error callback
 * share one RequestHandle, then starts connecting. It passes that handle, an AssetsFetchCall and
 * the default executor to a helper, and waits on the resulting future under a timeout set by a
 * flag. The received descriptor is read as a ParcelableEventConfig and checked, and its key and
 * value arrays become a header map. The connection field is shared with
 * HttpAssetsConnectionListener, which reads it from its callback.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningExecutorService;
import android.content.Context;
import android.os.Binder;
import android.os.ParcelFileDescriptor;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import ads.search.AdServiceLocator;

public final class HttpAssetsCacheConnection implements AssetsFetcher
{
  private final Context context;
  /**
   * Volatile because fetchAssets writes it on the caller's thread, while
   * HttpAssetsConnectionListener.onConnected reads it from a callback. Each fetch replaces it.
   */
  volatile HttpAssetsCacheClient connection;

  public HttpAssetsCacheConnection(Context context)
  {
    this.context = context;
  }

  final void disconnect()
  {
    // Does nothing until a fetch has created a client.
    if (connection == null)
      return;
    connection.disconnect();
    // Sends Binder commands still pending on this thread to the kernel driver straight away.
    Binder.flushPendingCommands();
  }

  @Override
  public final HttpAssetsResponse fetchAssets(CollectionUtils<?> paramRequest)
  {
    try
    {
      HttpAssetsRequest localHttpAssetsRequest = HttpAssetsRequest.fromRequest(paramRequest);
      long l = AdServiceLocator.getClock().currentTimeMillis();
      ParcelFileDescriptor parcelFileDescriptor;
      try
      {
        RequestHandle requestHandle = new RequestHandle<>();
        HttpAssetsConnectionListener localHttpAssetsConnectionListener = new HttpAssetsConnectionListener(this, requestHandle);
        // The listener and the error callback get the same handle that is passed to the helper
        // below.
        ConnectionErrorCallback connectionErrorCallback = new ConnectionErrorCallback(this, requestHandle);
        connection = new HttpAssetsCacheClient(context, AdServiceLocator.getErrorReporter().getLooper(), localHttpAssetsConnectionListener, connectionErrorCallback);
        // This only starts the connection; the handle is settled later from the connection
        // callbacks.
        connection.checkAvailabilityAndConnect();
        AssetsFetchCall assetsFetchCall = new AssetsFetchCall(this, localHttpAssetsRequest);
        ListeningExecutorService executor = ThreadPools.defaultExecutor;
        ListenableFuture future = com.google.android.gms.internal.ads.q0.OooOO0o(requestHandle, assetsFetchCall, executor);
        FlagDefinition<Integer> timeoutFlag = AdFlags.timeoutFlag;
        // The timeout is in milliseconds, so a flag value of 1000 means future.get gives up after
        // one second. The timeout then surfaces as an ExecutionException, and the method returns
        // null.
        int intValue = GlobalServices.getStorage().get(timeoutFlag).intValue();
        future = Futures.withTimeout(future, intValue, TimeUnit.MILLISECONDS, ThreadPools.scheduledExecutor);
        DeferredCallRunner deferredCallRunner = new DeferredCallRunner(this);
        future.addListener(deferredCallRunner, executor);
        // Blocks the calling thread until the descriptor arrives, the timeout fires or a step
        // fails.
        parcelFileDescriptor = (ParcelFileDescriptor) future.get();
      }
      catch (InterruptedException localInterruptedException)
      {
        // Interruption and any failure, timeout included, yield null rather than an exception.
        return null;
      }
      catch (ExecutionException localExecutionException)
      {
        return null;
      }
      finally
      {
        // Runs on every exit, so the elapsed time is logged for successes, timeouts and failures
        // alike.
        long l3 = AdServiceLocator.getClock().currentTimeMillis() - l;
        AdsLogger.verbose(new StringBuilder(52).append("Http assets remote cache took ").append(l3).append("ms").toString());
      }
      LargeParcelTeleporter teleporter = new LargeParcelTeleporter(parcelFileDescriptor);
      ParcelableEventConfig localHttpAssetsResult = teleporter.getParcelable(ParcelableEventConfig.CREATOR);
      if (localHttpAssetsResult == null)
        return null;
      // A set session flag turns the result into an AdException3 that carries the session id,
      // instead of a response.
      if (localHttpAssetsResult.sessionEnabled)
        throw new AdException3(localHttpAssetsResult.sessionId);
      // Keys and values are paired by index, so arrays of different lengths give null.
      if (localHttpAssetsResult.keys.length != localHttpAssetsResult.values.length)
        return null;
      HashMap<String, String> headers = new HashMap<>();
      // With a repeated key the later pair wins: keys [a, a] with values [1, 2] give a=2.
      for (int i = 0; i < localHttpAssetsResult.keys.length; i++)
        headers.put(localHttpAssetsResult.keys[i], localHttpAssetsResult.values[i]);
      return new HttpAssetsResponse(localHttpAssetsResult.level, localHttpAssetsResult.payload, headers, localHttpAssetsResult.reportOnly, localHttpAssetsResult.timestampMillis);
    }
    catch (Throwable x)
    {
      // Every Throwable, including the AdException3 above, leaves unchanged and unwrapped through
      // rethrow.
      throw rethrow(x);
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T
  {
      // The cast to T is erased, so x is thrown as it is. The RuntimeException return type only
      // lets callers write throw rethrow(x).
      throw (T)x;
  }  
}
