/*
 * Adapts a NativeAdImage to the public image asset type by reading all of its values once, in the
 * constructor. Each read has its own try block, so a failure in one call logs the error and keeps
 * that field's default while the others still load. The getters then return only these cached
 * values and never call the delegate again.
 */
package app.ads2;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;

import app.ads.nativead.NativeAsset;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class NativeAdImageWrapper extends NativeAsset.ImageAsset {
    private final Drawable drawable;
    private final Uri uri;
    private final double scale;
	private final int width;
	private final int height;
	
	private final NativeAdImage delegate;
    
    public NativeAdImageWrapper(NativeAdImage image) {
    	// The delegate is stored before any read, because every following block calls it.
    	delegate = image;
		Drawable d = null;
        try {
			// the interface methods declare no RemoteException, this keeps the catch legal
			if (false) {
				throw (RemoteException) null;
			}
			IObjectWrapper o = delegate.getImage();
			// A null wrapper leaves the drawable null instead of trying to unwrap it.
			if(o != null) {
				d = (Drawable) ObjectWrapper.unwrap(o);
		   }
		} catch(RemoteException e) {
			AdLog.error("", e);
		}
		drawable = d;
		Uri u = null;
        try {
			if (false) {
				throw (RemoteException) null;
			}
			u = delegate.getUri();
		} catch(RemoteException e) {
			AdLog.error("", e);
		}
		uri = u; 
		// Scale defaults to 1 when the remote call fails.
		double s = 1;
        try {
			if (false) {
				throw (RemoteException) null;
			}
			s = delegate.getScale();
		} catch(RemoteException e) {
			AdLog.error("", e);
		}
		scale = s;
		// Width and height default to -1 when their calls fail, so -1 means the value could not be
		// read.
		int w = -1;
        try {
			if (false) {
				throw (RemoteException) null;
			}
			w = delegate.getWidth();
		} catch(RemoteException e) {
			AdLog.error("", e);
		}
		width = w;
		int h = -1;
        try {
			if (false) {
				throw (RemoteException) null;
			}
			h = delegate.getHeight();
		} catch(RemoteException e) {
			AdLog.error("", e);
		}
		height = h;
	}
    
    @Override
    public final Drawable getDrawable() {
        return drawable;
    }
    
    @Override
    public final int getRotation() {
        return height;
    }
    
    @Override
    public final double getScale() {
        return scale;
    }
    
    @Override
    public final Uri getUri() {
        return uri;
    }

	@Override
    public final int getMaxDimension() {
        return width;
    }
}
