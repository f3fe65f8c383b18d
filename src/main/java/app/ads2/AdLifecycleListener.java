/*
 * Passes context lifecycle and ad state events on to a permission callback. Initialization cancels
 * the callback. A loaded ad whose prewarm options are enabled hands the context and a list of
 * prewarm URLs to onGranted. Refresh and release do nothing.
 */
package app.ads2;

import android.content.Context;

import java.util.ArrayList;

final class AdLifecycleListener implements ContextLifecycleListener, AdStateListener {
   private final Context context;
   private final AdResponse2 adResponse;
   private final PermissionCallback permissionCallback;

   public AdLifecycleListener(Context context, AdResponse2 adResponse, PermissionCallback permissionCallback) {
      this.context = context;
      this.adResponse = adResponse;
      this.permissionCallback = permissionCallback;
   }

   @Override
   public final void onInitialize(Context context) {
      this.permissionCallback.onCancel();
   }

   @Override
   public final void onRefresh(Context context) {
   }

   @Override
   public final void onRelease(Context context) {
   }

   @Override
   public final void onAdLoaded() {
      PrewarmOptions prewarmOptions = this.adResponse.playPrewarmOptions;
      if (prewarmOptions != null && prewarmOptions.enabled) {
         ArrayList<String> urls = new ArrayList<>();
         // The list stays empty when the prewarm URL is an empty string, but onGranted is still
         // called with it.
         if (!this.adResponse.playPrewarmOptions.url.isEmpty()) {
            urls.add(this.adResponse.playPrewarmOptions.url);
         }

         this.permissionCallback.onGranted(this.context, urls);
      }
   }
}
