package app.ads2;

import android.net.Uri;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Wire codes are getImage 1, getUri 2, getScale 3, getWidth 4, getHeight 5.
 */
public interface NativeAdImage extends IInterface {
    public Uri getUri();
	public int getHeight();
	public int getWidth();
	public IObjectWrapper getImage();
	public double getScale();
}
