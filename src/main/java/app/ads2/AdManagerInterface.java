package app.ads2;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Extends IInterface, so every implementation must also supply asBinder().
 */
public interface AdManagerInterface extends IInterface {
	IVideoController getVideoController();

	AdBridge getAdBridge();

	AdBridge getSecondaryAdBridge();

	/**
	 * The load methods share adSpot, network, request and a wrapped context. They differ in
	 * callback type, and loadRtbBannerAd also takes an AdSize.
	 */
	void loadMediationAd(String adSpot, String network, AdRequestParcel adRequest, IObjectWrapper context, MediationCallback controller, AdCallbackStub format);

	boolean isInitialized(IObjectWrapper context);

	boolean isLoading(IObjectWrapper format);

	void loadUnifiedAd(String adSpot, String network, AdRequestParcel adRequest, IObjectWrapper context, UnifiedAdCallback controller, AdCallbackStub format);

	void show(IObjectWrapper c);

	void loadInterstitialAd(String adSpot, String network, AdRequestParcel adRequest, IObjectWrapper context, AdServiceCallback controller, AdCallbackStub format);

	void createBannerView(IObjectWrapper bannerContext, String adSpot, Bundle requestMetadata, Bundle extras, AdSize size, IAdLifecycleListener bannerController);

	void loadAppOpenAd(String adSpot, String network, AdRequestParcel adRequest, IObjectWrapper context, AdServiceCallback controller, AdCallbackStub format);

	void setAppId(String appId);

	void loadRtbBannerAd(String adSpot, String network, AdRequestParcel adRequest, IObjectWrapper context, RtbBannerCallback controller, AdCallbackStub format, AdSize size);

	void setEventSignals(String[] paramArrayOfString, Bundle[] paramArrayOfBundle);
}
