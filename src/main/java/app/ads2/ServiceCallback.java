package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback interface for a video's start, play, pause, completion and mute events.
 */
public interface ServiceCallback extends IInterface {
   void onVideoStart() throws RemoteException;

   void onVideoPaused() throws RemoteException;

   void onVideoMuteChanged(boolean muted) throws RemoteException;

   void onVideoPlaybackCompleted() throws RemoteException;

   void onVideoPlay() throws RemoteException;
}
