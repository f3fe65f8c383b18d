/*
 * Captures one video size report (width, height, unapplied rotation and pixel aspect ratio). When
 * run, it passes the four values unchanged to the dispatcher's listener, so the report can be
 * queued and delivered later on another thread.
 */
package app.ads2;

final class ApplyViewSizeRunnable implements Runnable {
   private final VideoEventDispatcher dispatcher;
   private final int width;
   private final int height;
   private final int unappliedRotationDegrees;
   private final float pixelWidthHeightRatio;

   ApplyViewSizeRunnable(VideoEventDispatcher dispatcher, int width, int height,
      int unappliedRotationDegrees, float pixelWidthHeightRatio) {
      this.dispatcher = dispatcher;
      this.width = width;
      this.height = height;
      this.unappliedRotationDegrees = unappliedRotationDegrees;
      this.pixelWidthHeightRatio = pixelWidthHeightRatio;
   }

   @Override
   public void run() {
      dispatcher.listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
   }

}
