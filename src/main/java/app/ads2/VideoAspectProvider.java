/*
 * Serves media-content queries for a native ad from a NativeAdData source, gated by feature flags
 * read from GlobalServices storage on every call. With the aspect-ratio flag off the ratio is 0,
 * and with the duration flag off the video queries give 0, false or null. Otherwise video answers
 * come from the source's media content, and the ratio falls back from source values to an image
 * set through setMediaView and then to the source's main image.
 */
package app.ads2;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class VideoAspectProvider extends MediaContentStub {

  private final NativeAdData source;
  /**
   * Image set through setMediaView; once non-null it takes precedence over the source's image in
   * getMediaView and in the ratio fallback.
   */
  private IObjectWrapper lastImage;

  public VideoAspectProvider(NativeAdData source) {
    this.source = source;
  }

  /**
   * Callers check that media content exists first; a RemoteException is logged and read as 0,
   * meaning unknown.
   */
  private final float getControllerAspectRatio() {
    try {
      return this.source.getMediaContent().getAspectRatio();
    } catch (RemoteException e) {
      AdLog.error("Remote exception getting video controller aspect ratio.", e);
      return 0;
    }
  }

  /**
   * An intrinsic size of -1 means the drawable has none, giving 0; e.g. 400 by 300 gives about
   * 1.33.
   */
  private static float getDrawableAspectRatio(IObjectWrapper drawable) {
      if (drawable == null) return 0.0f;
      Drawable drawable2 = (Drawable) ObjectWrapper.unwrap(drawable);
      return (drawable2 == null || drawable2.getIntrinsicWidth() == -1 || drawable2.getIntrinsicHeight() == -1)
              ? 0.0f : (float) drawable2.getIntrinsicWidth() / (float) drawable2.getIntrinsicHeight();
  }

  // Tries the explicit ratio, then the video, then the set image, then the main image.
  @Override
  public final float getAspectRatio() throws RemoteException {
    if (!GlobalServices.getStorage().get(AdFlags.aspectRatioFlag).booleanValue()) {
      return 0.0f;
    } else if (this.source.getAspectRatio() != 0.0f) {
      return this.source.getAspectRatio();
    } else if (this.source.getMediaContent() != null) {
        return getControllerAspectRatio();
    } else {
      IObjectWrapper objectWrapper = this.lastImage;
      if (objectWrapper != null) {
        return getDrawableAspectRatio(objectWrapper);
      }
      NativeAdImage nativeAdImage = this.source.getImage();
      if (nativeAdImage == null) {
        return 0.0f;
      }
        // Width or height -1 marks an unknown size; e.g. 1200 by 628 gives about 1.91, and an
        // unknown size falls through to the drawable's own dimensions.
        float aspectRatio = (nativeAdImage.getWidth() == -1 || nativeAdImage.getHeight() == -1) ? 0.0f : (float) nativeAdImage.getWidth() / (float) nativeAdImage.getHeight();
        return aspectRatio != 0.0f ? aspectRatio : getDrawableAspectRatio(nativeAdImage.getImage());
    }
  }

  @Override
  public final float getDuration() {
    if (!GlobalServices.getStorage().get(AdFlags.durationFlag).booleanValue()) {
      return 0.0f;
    } else if (this.source.getMediaContent() != null) {
        return this.source.getMediaContent().getDuration();
    } else {
      return 0.0f;
    }
  }

  @Override
  public final IVideoController getVideoController() {
    // Gated by the duration flag, not a separate one; it still returns null when there is no media
    // content.
    if (!GlobalServices.getStorage().get(AdFlags.durationFlag).booleanValue()) {
      return null;
    }
      return this.source.getMediaContent();
  }

  @Override
  public final float getCurrentTime() {
      if (!GlobalServices.getStorage().get(AdFlags.durationFlag).booleanValue()) return 0.0f;
      return this.source.getMediaContent() != null ? this.source.getMediaContent().getCurrentTime() : 0.0f;
  }

  @Override
  public final boolean hasVideoContent() {
    if (!GlobalServices.getStorage().get(AdFlags.durationFlag).booleanValue()) {
      return false;
    }
      return this.source.getMediaContent() != null;
  }

  /**
   * With the media-view flag off the drawable is ignored and lastImage keeps its earlier value.
   */
  @Override
  public final void setMediaView(IObjectWrapper drawable) {
    if (GlobalServices.getStorage().get(AdFlags.mediaViewFlag).booleanValue()) {
      this.lastImage = drawable;
    }
  }

  /**
   * Not flag-gated: the stored image wins, else the source's main image, else null.
   */
  @Override
  public final IObjectWrapper getMediaView() throws RemoteException {
    IObjectWrapper objectWrapper = this.lastImage;
    if (objectWrapper != null) {
      return objectWrapper;
    }
    NativeAdImage nativeAdImage = this.source.getImage();
    if (nativeAdImage == null) {
      return null;
    }
    return nativeAdImage.getImage();
  }

  @Override
  public final void setVideoLifecycleCallbacks(MediaContentChangedListener mediaContentChangedListener) {
    if (!GlobalServices.getStorage().get(AdFlags.durationFlag).booleanValue()) {
      return;
    }
      // Only a VideoPlayerController receives the listener; any other or absent media content
      // leaves it unregistered.
      if (source.getMediaContent() instanceof VideoPlayerController) {
          ((VideoPlayerController) this.source.getMediaContent()).setResizeListener(mediaContentChangedListener);
      }
  }
}
