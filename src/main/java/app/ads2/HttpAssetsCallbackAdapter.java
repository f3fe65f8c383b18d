/*
 * Completes the RequestHandle with the descriptor the cache service sends back; AssetsFetchCall
 * returns that same handle. The AssetsFetchCall argument is not kept.
 */
package app.ads2;

import android.os.ParcelFileDescriptor;

final class HttpAssetsCallbackAdapter extends HttpAssetsCacheCallbackStub
{
  private final RequestHandle callback;

  HttpAssetsCallbackAdapter(AssetsFetchCall paramAssetsFetchCall, RequestHandle requestHandle)
  {
    callback = requestHandle;
  }

  @Override
  public final void onAssetsReceived(ParcelFileDescriptor paramParcelFileDescriptor)
  {
    callback.set(paramParcelFileDescriptor);
  }
}
