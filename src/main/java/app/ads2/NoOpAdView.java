/*
 * Rewarded video implementation that never loads an ad: loadAd logs a warning and posts a failure
 * task, readiness checks return false, getters return null or an empty Bundle, and the remaining
 * calls do nothing except setAdCallback, which keeps the listener.
 */
package app.ads2;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class NoOpAdView extends RewardedVideoAdBase {
	/**
	 * Package-visible so code in this package can reach the listener stored by setAdCallback; it
	 * stays null until that call.
	 */
	RewardedVideoListener adListener;

	@Override
	public final void loadAd(LinkParcelable linkParcelable) {
		AdLog.warn(
				"This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
		// Posting to the main handler reports the failure later, on the main thread, instead of
		// inside loadAd.
		AdUtils.MAIN_HANDLER.post(new RewardedVideoFailedRunnable(this));
	}

	@Override
	public final void setImmersiveMode(boolean z) {
	}

	@Override
	public final void resume() {
	}

	@Override
	public final void setCustomData(String str) {
	}

	@Override
	public final void setAdMetadataListener(AdMetadataChangedListener AdMetadataChangedListener) {
	}

	@Override
	public final void resumeWithContext(IObjectWrapper wrappedObject) {
	}

	@Override
	public final boolean isReady() {
		return false;
	}

	@Override
	public final void destroyWithContext(IObjectWrapper wrappedObject) {
	}

	@Override
	public final void show() {
	}

	@Override
	public final void setEventHandler(JsEventHandler JsEventHandler) {
	}

	@Override
	public final void setAppPackageName(String str) {
	}

	@Override
	public final void showWithContext(IObjectWrapper wrappedObject) {
	}

	@Override
	public final void pauseWithContext(IObjectWrapper wrappedObject) {
	}

	@Override
	public final boolean isLoaded() {
		return false;
	}

	@Override
	public final String getAdapterClassName() {
		return null;
	}

	@Override
	public final void setUserId(String str) {
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void destroy() {
	}

	@Override
	public final VersionInfo2 getVersionInfo() {
		return null;
	}

	@Override
	public final void setAdCallback(RewardedVideoListener listener) {
		adListener = listener;
	}

	@Override
	public final Bundle getAdMetadata() {
		// A new empty Bundle is returned on every call, never null.
		return new Bundle();
	}
}
