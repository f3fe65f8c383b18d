package app.ads2;

import android.net.Uri;
import android.os.IInterface;

import dynamic.ObjectWrapper;

/**
 * Wire codes are getImage 1, getUri 2, getScale 3, getWidth 4, getHeight 5.
 */
public interface NativeAdImage extends IInterface {
    public Uri getUri();
	public int getHeight();
	public int getWidth();
	public ObjectWrapper getImage();
	public double getScale();
}
