/*
 * Binder interface for controlling video playback and reading its state, time, duration and aspect
 * ratio; only getAspectRatio declares RemoteException.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

public interface IVideoController extends IInterface {
    int getPlaybackState();

    float getCurrentTime();

    float getDuration();

    void play();

    boolean isClickToExpandEnabled();

    float getAspectRatio() throws RemoteException;

    void setCallback(ServiceCallback callback);

    boolean isCustomControlsEnabled();

    void mute(boolean muted);

    boolean isMuted();

    ServiceCallback getCallback();

    void pause();

    void stop();
}
