package app.ads2;

import android.os.RemoteException;
import com.google.common.util.concurrent.ListenableFuture;

final class AssetsFetchCall implements Interceptor {
  private final HttpAssetsRequest request;

  AssetsFetchCall(HttpAssetsCacheConnection paramHttpAssetsCacheConnection, HttpAssetsRequest paramHttpAssetsRequest) {
    request = paramHttpAssetsRequest;
  }

  /**
   * boundService is the bound service. The returned handle completes when the service calls back,
   * not when requestAssets returns.
   */
  @Override
  public final ListenableFuture intercept(Object boundService) throws RemoteException
  {
    IHttpAssetsCacheService service = (IHttpAssetsCacheService)boundService;
    RequestHandle requestHandle = new RequestHandle<>();
    HttpAssetsCallbackAdapter callback = new HttpAssetsCallbackAdapter(this, requestHandle);
    service.requestAssets(request, callback);
    return requestHandle;
  }
}
