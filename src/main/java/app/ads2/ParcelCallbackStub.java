/*
 * Completes the owning client's requestHandle. A ready asset descriptor becomes an auto-closing
 * input stream, and an error parcel becomes an AdsException with its code and message.
 */
package app.ads2;

import android.os.ParcelFileDescriptor;

public final class ParcelCallbackStub extends StreamingResponseListenerStub {

	private final ConnectionClient owner;

	protected ParcelCallbackStub(ConnectionClient owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onAssetReady(ParcelFileDescriptor descriptor) {
		owner.requestHandle.set(new ParcelFileDescriptor.AutoCloseInputStream(descriptor));
	}

    @Override
	public final void onAssetData(ParcelableError status) {
        owner.requestHandle.setException(new AdsException(status.code, status.message));
    }
}
