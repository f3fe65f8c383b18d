/*
 * Client-side binder proxy that forwards each lifecycle event of the overlay window to the remote
 * IAdOverlay object as a numbered transaction. Most events are one-way calls that send an empty
 * request parcel or one with a single argument. onSaveState and isFinishing instead wait for a
 * reply parcel, read it, and then recycle it.
 */
package app.ads2;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import com.google.android.gms.dynamic.IObjectWrapper;

/** Binder proxy that mirrors GMS overlay lifecycle callbacks for the overlay window. */
public final class AdOverlayProxy extends RemoteInterfaceBase implements ActivityLifecycleInterface {
    AdOverlayProxy(IBinder iBinder) {
        // The descriptor string names the remote interface these transactions are addressed to.
        super(iBinder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Arguments are written as requestCode, resultCode, then the intent, and the remote side
        // reads them back in that same order.
        Parcel reply = obtainRequestParcel();
        reply.writeInt(requestCode);
        reply.writeInt(resultCode);
        ParcelUtils.writeParcelable(reply, data);
        transactOneway(12, reply);
    }

    @Override
    public final void onRestart() {
        transactOneway(3, obtainRequestParcel());
    }

    @Override
    public final void onStop() {
        transactOneway(7, obtainRequestParcel());
    }

    @Override
    public final void onStart() {
        transactOneway(10, obtainRequestParcel());
    }

    @Override
    public final void onBackPressed() {
        transactOneway(9, obtainRequestParcel());
    }

    @Override
    public final void onConfigurationChanged(IObjectWrapper wrapper) {
        Parcel reply = obtainRequestParcel();
        ParcelUtils.writeObjectWrapper(reply, wrapper);
        transactOneway(13, reply);
    }

    @Override
    public final void onUserLeaveHint() {
        transactOneway(2, obtainRequestParcel());
    }

    @Override
    public final void onSaveState(Bundle outState) {
        Parcel reply = obtainRequestParcel();
        ParcelUtils.writeParcelable(reply, outState);
        // Blocks for a reply whose leading int is a presence flag. If it is zero, outState keeps
        // its current contents. If it is non-zero, the returned bundle is read into outState.
        Parcel reply2 = transactForReply(6, reply);
        if (reply2.readInt() != 0) {
            outState.readFromParcel(reply2);
        }
        reply2.recycle();
    }

    @Override
    public final boolean isFinishing() {
        // Blocking call whose reply carries a single boolean; the parcel is recycled only after
        // that value has been read.
        Parcel reply = transactForReply(11, obtainRequestParcel());
        boolean isTrue = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return isTrue;
    }

    @Override
    public final void onDestroy() {
        transactOneway(8, obtainRequestParcel());
    }

    @Override
    public final void onPause() {
        transactOneway(5, obtainRequestParcel());
    }

    @Override
    public final void onResume() {
        transactOneway(4, obtainRequestParcel());
    }

    @Override
    public final void onCreateState(Bundle savedInstanceState) {
        Parcel reply = obtainRequestParcel();
        ParcelUtils.writeParcelable(reply, savedInstanceState);
        transactOneway(1, reply);
    }

}
