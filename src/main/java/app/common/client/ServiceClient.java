/*
 * Generic BaseGmsClient subclass whose protected no-argument constructor passes null for five of
 * the base constructor's arguments and 0 for the sixth; getMinApkVersion returns the base class
 * value unchanged.
 */
package app.common.client;

import android.os.IBinder;
import android.os.IInterface;

import app.common.api.ClientApi;

public class  ServiceClient<T extends IInterface> extends BaseGmsClient<T> {
	protected  ServiceClient() {
		super(null, null, 0, null, null, null);
	}

	@Override
	public int getMinApkVersion() {
		return super.getMinApkVersion();
	}

	@Override
	protected T createServiceInterface(IBinder iBinder) {
		throw null;
	}

	public ClientApi.RemoteCallbacks<T> getRemoteCallbacks() {
		return null;
	}

	@Override
	protected String getServiceDescriptor() {
		throw null;
	}

	@Override
	protected String getStartServiceAction() {
		throw null;
	}

	@Override
	protected void onSetConnectState(int connectState, T connectInterface) {
		throw null;
	}
}
