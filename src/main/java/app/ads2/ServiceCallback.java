package app.ads2;

import android.os.IInterface;

/**
 * Binder callback interface for a video's start, play, pause, completion and mute events.
 */
public interface ServiceCallback extends IInterface {
   void onVideoStart();

   void onVideoPaused();

   void onVideoMuteChanged(boolean muted);

   void onVideoPlaybackCompleted();

   void onVideoPlay();
}
