package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

import dynamic.ObjectWrapper;

public interface NativeAdViewDelegateCreator extends IInterface {
    /**
     * Returns a raw binder. Callers can turn it into a delegate with
     * NativeAdViewDelegateStub.asInterface.
     */
    public IBinder createNativeAdViewDelegate(ObjectWrapper view, ObjectWrapper clickHandler, ObjectWrapper overlayFrame, int style);
}
