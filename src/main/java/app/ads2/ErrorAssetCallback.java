/*
 * Turns an asset-loading failure into a success: the exception is logged at verbose level, and an
 * already-completed future carrying the constructor's value is returned.
 */
package app.ads2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

final class ErrorAssetCallback implements Interceptor {
	private final Object value;

	ErrorAssetCallback(Object value) {
		this.value = value;
	}

	@Override
	public final ListenableFuture intercept(Object object) {
		Object obj = value;
		Exception e = (Exception) object;
		AdsLogger.verbose("Error during loading assets.", e);
		return Futures.immediateFuture(obj);
	}
}
