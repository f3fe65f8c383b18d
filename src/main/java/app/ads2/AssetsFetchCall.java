package app.ads2;

import android.os.RemoteException;
import com.google.common.util.concurrent.ListenableFuture;

final class AssetsFetchCall implements Interceptor {
  private final HttpAssetsRequest request;

  AssetsFetchCall(HttpAssetsCacheConnection paramHttpAssetsCacheConnection, HttpAssetsRequest paramHttpAssetsRequest) {
    request = paramHttpAssetsRequest;
  }

  /**
   * paramObject is the bound service. The returned handle completes when the service calls back,
   * not when requestAssets returns.
   */
  @Override
  public final ListenableFuture intercept(Object paramObject) throws RemoteException
  {
    IHttpAssetsCacheService paramObject1Creator = (IHttpAssetsCacheService)paramObject;
    RequestHandle requestHandle = new RequestHandle<>();
    HttpAssetsCallbackAdapter localHttpAssetsJava = new HttpAssetsCallbackAdapter(this, requestHandle);
    paramObject1Creator.requestAssets(request, localHttpAssetsJava);
    return requestHandle;
  }
}
