/*
 * Loads the overlay's background bitmap from the shared bitmap cache on a worker thread and turns
 * it into a drawable, blurred as the overlay settings say. It then posts a WindowBackgroundSetter
 * to the main handler, so the window itself is changed only on the main thread.
 */
package ads.overlay;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import ads.search.AdServiceLocator;

import app.ads2.ScreenState;
import app.ads2.BackgroundTask2;

/**
 * A task for loading a background image off the main thread and into an overlay.
 */
final class BackgroundImageTask extends BackgroundTask2 {
  final AdOverlayActivity owner;

  BackgroundImageTask(AdOverlayActivity activity) {
    this.owner = activity;
  }

  @Override
  public final void doInBackground() {
    Bitmap bitmap = AdServiceLocator.getBitmapCache().getBitmap(owner.adOverlayInfo.settings.backgroundBitmapId);

    // A cache miss leaves the window background unchanged, and nothing is posted.
    if (bitmap != null) {
      Drawable drawable = AdServiceLocator.getPlatformCompat().createDrawable(owner.activity, bitmap,
          owner.adOverlayInfo.settings.blurBackground, owner.adOverlayInfo.settings.blurRadius);
      ScreenState.mainHandler.post(new WindowBackgroundSetter(this, drawable));
    }
  }
}
