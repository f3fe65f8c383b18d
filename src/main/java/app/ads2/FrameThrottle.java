/*
 * Limits how often surface frame updates reach the listener. A frame is forwarded when the pending
 * flag is set or when its timestamp is at least the minimum interval away from the last forwarded
 * frame. Forwarding posts a FrameNotifier to the main handler, and reset makes the next frame
 * pass.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.os.Build;

import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class FrameThrottle {

  private final long minIntervalNanos;

  private    long          lastFrameTime;
  private        boolean       pending              = true;



  FrameThrottle() {

    // The flag is read once, in milliseconds, and converted to nanoseconds to match SurfaceTexture
    // timestamps.
    minIntervalNanos = TimeUnit.MILLISECONDS
        .toNanos(GlobalServices.getStorage().get(AdFlags.minIntervalFlag));
  }

  public final void maybeNotify(final SurfaceTexture surface, final AdViewListener adViewListener) {
    if (adViewListener == null) {
      return;
    }
    final long currentTimestamp = surface.getTimestamp();
    // Math.abs also lets a backwards jump pass. With a 100 ms interval, frames at 1.00 s and 1.05
    // s send only the first.
    if (pending || Math.abs(currentTimestamp - lastFrameTime) >= minIntervalNanos) {
      pending = false;
      lastFrameTime = currentTimestamp;
      ScreenState.mainHandler.post(new FrameNotifier(this, adViewListener));
    }
  }

  public final void reset() {
    pending = true;
  }


}
