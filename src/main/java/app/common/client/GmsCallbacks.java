/*
 * Binder interface for callbacks under the IGmsCallbacks descriptor: a status change with a
 * Bundle, and a service connection that delivers an int, a binder and either a Bundle or a
 * BundleArrayHolder. Stub decodes incoming transactions into calls on these methods.
 */
package app.common.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.ads2.ParcelUtils;
import app.ipc.secondary.ReplyingRemoteStub;

public interface GmsCallbacks extends IInterface {
	void onStatusChanged(int code, Bundle data);

	void onServiceConnected(int i, IBinder iBinder, Bundle bundle);

	void onServiceConnectedWithInfo(int i, IBinder iBinder, BundleArrayHolder bundleArrayHolder);

	abstract class Stub extends ReplyingRemoteStub implements GmsCallbacks {
		public Stub() {
			super("com.google.android.gms.common.internal.IGmsCallbacks");
		}

		// Dispatches incoming binder transactions by their code (1..3).
		@Override
		protected final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
			if (i != 1) {
				if (i != 2) {
					if (i != 3) {
						// Any other code returns false without writing a reply.
						return false;
					}
					// Arguments are read in the order the sender wrote them: the int, then the
					// strong binder, then the parcelable.
					onServiceConnectedWithInfo(parcel.readInt(), parcel.readStrongBinder(), ParcelUtils.readParcelable(parcel, BundleArrayHolder.CREATOR));
				} else {
					onStatusChanged(parcel.readInt(), ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
				}
			} else {
				onServiceConnected(parcel.readInt(), parcel.readStrongBinder(), ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
			}
			// Each handled code writes an empty no-exception reply before returning true.
			parcel2.writeNoException();
			return true;
		}
	}
}
