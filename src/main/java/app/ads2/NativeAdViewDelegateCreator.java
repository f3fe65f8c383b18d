/*
 * Declares the single call that creates a native ad view delegate from wrapped views and a style
 * value.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface NativeAdViewDelegateCreator extends IInterface {
    public IBinder createNativeAdViewDelegate(IObjectWrapper view, IObjectWrapper clickHandler, IObjectWrapper overlayFrame, int style);
}
