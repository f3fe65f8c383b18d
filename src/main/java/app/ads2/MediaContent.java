/*
 * Binder interface for an ad's media: aspect ratio, current time and duration as floats, a video
 * controller, a media view passed as IObjectWrapper, and a video lifecycle listener. Every method
 * declares RemoteException.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface MediaContent extends IInterface {
    float getAspectRatio() throws RemoteException;
    float getCurrentTime() throws RemoteException;
    float getDuration() throws RemoteException;
    IVideoController getVideoController() throws RemoteException;
    IObjectWrapper getMediaView() throws RemoteException;
    boolean hasVideoContent() throws RemoteException;
    void setMediaView(IObjectWrapper objectWrapper) throws RemoteException;
    void setVideoLifecycleCallbacks(MediaContentChangedListener mediaContentChangedListener) throws RemoteException;
}
