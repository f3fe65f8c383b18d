// Stand-in for the collaborator of the ad SDK's service registry that hears of each server
// transaction of an ad request; nothing in the first commit reads what
// it would keep, so it keeps nothing. AssetListParser calls the native ad image loader by the same name.
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONObject;

public final class RequestHandler {
    public void onServerTransaction() {
    }

    // The image loader's fetch is not in the first commit (nor the keys of the image entry), so no image is
    // loaded: the future completes with none.
    public final ListenableFuture<NativeImage> loadImage(JSONObject asset, String key) {
        return Futures.immediateFuture(null);
    }
}
