/*
 * Keeps video lifecycle callbacks and the IVideoController they are sent to, and works whichever
 * of the two is set first. setVideoLifecycleCallbacks always stores the callbacks, and forwards
 * them wrapped in a new ListenerAdapter only when a delegate is present. setDelegate sends any
 * stored callbacks to the new delegate. Both fields are read and written only while holding the
 * lock.
 */
package app.ads;

import android.os.RemoteException;

import app.common.client.Preconditions;

import app.ads2.IVideoController;
import app.ads2.AdLog;
import app.ads2.ListenerAdapter;

public final class VideoController {
   /**
    * Guards callback and delegate together, so a delegate swap and a callback change cannot
    * interleave.
    */
   private final Object lock = new Object();
   private VideoController.VideoLifecycleCallbacks callback;
   private IVideoController delegate;

   public static class VideoLifecycleCallbacks {
      public void onVideoStart() {
      }

      public void onVideoMuteChanged(boolean muted) {
      }

      public void onVideoPlaybackCompleted() {
      }

      public void onVideoPlay() {
      }

      public void onVideoPaused() {
      }
   }

   public final void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
      Preconditions.checkNotNullWithMessage(callbacks, "VideoLifecycleCallbacks may not be null.");
      synchronized (this.lock) {
         this.callback = callbacks;
         // With no delegate the callbacks are only stored, and setDelegate forwards them later.
         if (this.delegate == null) {
            return;
         }

         try {
            // Keeps the catch clause valid whatever the delegate declares.
            if (false) {
               throw (RemoteException) null;
            }
            this.delegate.setCallback((new ListenerAdapter(callbacks)));
         } catch (RemoteException e) {
            // A failure is logged, not thrown, and the callbacks stay stored so the next delegate
            // can receive them.
            AdLog.error("Unable to call setVideoLifecycleCallbacks on video controller.", e);
         }

      }
   }

   public final void setDelegate(IVideoController delegate) {
      synchronized (this.lock) {
         this.delegate = delegate;
         if (this.callback != null) {
            // Re-enters the lock, which Java monitors allow, and runs while still holding it. If
            // the new delegate is null, the call returns early and the callbacks are only kept.
            this.setVideoLifecycleCallbacks(this.callback);
         }
      }

   }

   public final IVideoController getDelegate() {
      synchronized (this.lock) {
         return this.delegate;
      }
   }
}
