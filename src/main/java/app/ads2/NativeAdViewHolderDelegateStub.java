/*
 * Serves the INativeAdViewHolderDelegate interface on the receiving side by decoding three codes
 * into the abstract callbacks: 1 detached, 2 recycled, 3 attached. Each handled code writes one
 * shared no-exception marker after the switch, and unknown codes return false with an empty reply.
 */
package app.ads2;

import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;
import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class NativeAdViewHolderDelegateStub extends BaseStub implements NativeAdViewHolderDelegate {
    
    public NativeAdViewHolderDelegateStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
    }
    
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
				// Attach and detach both receive their view as an IObjectWrapper unwrapped from
				// the incoming binder.
				onViewDetached(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
				break;
            case 2:
            	onViewRecycled();
				break;
            case 3:
            	onViewAttached(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
				break;
            default:
				return false;
        }
        reply.writeNoException();
        return true;
    }
}
