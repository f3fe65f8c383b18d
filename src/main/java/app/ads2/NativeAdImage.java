/*
 * Declares the image calls a native ad asset answers over binder: its URI, size, wrapped image
 * object and scale.
 */
package app.ads2;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface NativeAdImage extends IInterface {
    public Uri getUri() throws RemoteException;
	public int getHeight() throws RemoteException;
	public int getWidth() throws RemoteException;
	public IObjectWrapper getImage() throws RemoteException;
	public double getScale() throws RemoteException;
}
