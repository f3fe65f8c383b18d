/*
 * Surface backed by a SurfaceTexture for plain or protected (secure) output. create checks the
 * platform level, and for secure requests also checks support, then has a new
 * ProtectedTextureReleaser build the surface. release frees the texture through that releaser at
 * most once. Support detection runs once and is cached in static fields under the class lock.
 */
package app.ads2;

import com.google.android.exoplayer2.util.Util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.os.Build;
import android.view.Surface;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public final class ProtectedSurface extends Surface {
  private static boolean protectedSupported;
  private static boolean protectedChecked;
  private final boolean secure;
  private final ProtectedTextureReleaser textureReleaser;
  private boolean released;

  ProtectedSurface(ProtectedTextureReleaser releaser, SurfaceTexture surfaceTexture, boolean secure) {
    super(surfaceTexture);
    textureReleaser = releaser;
    this.secure = secure;
  }

  public static ProtectedSurface create(Context context, boolean secure) {
    if (Util.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      throw new UnsupportedOperationException("Unsupported prior to API level 17");
    }
    // Because of the short-circuit, a non-secure request never runs the support query.
    Preconditions.checkState(!secure || isProtectedContentSupported(context));
    return new ProtectedTextureReleaser().createSurface(secure);
  }

  /**
   * Computes the answer on the first call and returns the cached value after that. Support
   * requires the default EGL display's extension string to contain EGL_EXT_protected_content. On
   * SDK_INT equal to N, models starting with SM-G950 or SM-G955 also need the
   * android.hardware.vr.high_performance system feature. Below API 17 the check is marked done and
   * the result stays false.
   */
  public static synchronized boolean isProtectedContentSupported(Context context) {
    if (!protectedChecked) {
      boolean supported = false;
      if (Util.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        String result = EGL14.eglQueryString(EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY), EGL14.EGL_EXTENSIONS);
        if (result != null && result.contains("EGL_EXT_protected_content")) {
          boolean highVulcan = false;
          if (Util.SDK_INT == Build.VERSION_CODES.N) {
            String model = Util.MODEL;
            if (model.startsWith("SM-G950") || model.startsWith("SM-G955")) {
              highVulcan = !context.getPackageManager().hasSystemFeature("android.hardware.vr.high_performance");
            }
          }
          supported = !highVulcan;
        }
        protectedSupported = supported;
      }
      protectedChecked = true;
    }
    return protectedSupported;
  }

  @Override
  public final void release() {
    super.release();
    // The Surface is released first, then the texture under the releaser's lock. The released flag
    // turns any repeated call into a no-op for the texture.
    synchronized (textureReleaser) {
      if (!released) {
        textureReleaser.releaseTexture();
        released = true;
      }
    }
  }

}
