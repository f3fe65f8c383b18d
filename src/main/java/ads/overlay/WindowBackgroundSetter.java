package ads.overlay;

import android.graphics.drawable.Drawable;

/**
 * A Runnable that sets the overlay activity's window background drawable.
 */
final class WindowBackgroundSetter implements Runnable {
  private final BackgroundImageTask owner;
  private final Drawable drawable;

  WindowBackgroundSetter(BackgroundImageTask innerClass, Drawable drawable) {
    this.owner = innerClass;
    this.drawable = drawable;
  }

  /**
   * Runs on the main thread, where BackgroundImageTask posts it; window changes belong on the UI
   * thread.
   */
  @Override
  public final void run() {
    this.owner.owner.activity.getWindow().setBackgroundDrawable(this.drawable);
  }
}
