/*
 * Carries a connection flag and two binder handles between processes as a safe-parcel object. The
 * constructor wraps the service binder into an AppEventReceiver at once, but the callback binder
 * is stored raw and wrapped again on each getCallback call. writeToParcel writes fields 1 to 3
 * between a header and its finish, turning the service back into its binder.
 */
package app.ads.nativead;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.ads2.AppEventReceiver;
import app.ads2.AppEventListenerStub;
import app.ads2.ShouldDelayBannerRenderingListener;
import app.ads2.ShouldDelayBannerRenderingListenerStub;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ParcelableSession extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ParcelableSession> CREATOR = new ParcelCreator();

    private final boolean connected;
    private final IBinder callbackBinder;
    private final AppEventReceiver service;

    /**
     * A null service binder leaves service null, while the callback binder is kept as given, even
     * null.
     */
    ParcelableSession(boolean isConnected, IBinder serviceBinder, IBinder callbackBinder) {
        this.connected = isConnected;
        this.service = serviceBinder != null ? AppEventListenerStub.asInterface(serviceBinder) : null;
        this.callbackBinder = callbackBinder;
    }

    public final AppEventReceiver getService() {
        return service;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final ShouldDelayBannerRenderingListener getCallback() {
        return ShouldDelayBannerRenderingListenerStub.asInterface(callbackBinder);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, isConnected());
        // Field ids 1 to 3 identify each value, so changing them would break reading on the other
        // side.
        SafeParcelWriter.writeIBinder(parcel, 2, service == null ? null : service.asBinder(), false);
        SafeParcelWriter.writeIBinder(parcel, 3, callbackBinder, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
