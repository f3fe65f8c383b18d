package app.ads2;

import android.os.Bundle;
import android.os.IInterface;

import dynamic.ObjectWrapper;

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
	void loadMediationAd(String adSpot, String network, AdRequestParcel adRequest, ObjectWrapper context, MediationCallback controller, AdCallbackStub format);

	boolean isInitialized(ObjectWrapper context);

	boolean isLoading(ObjectWrapper format);

	void loadUnifiedAd(String adSpot, String network, AdRequestParcel adRequest, ObjectWrapper context, UnifiedAdCallback controller, AdCallbackStub format);

	void show(ObjectWrapper c);

	void loadInterstitialAd(String adSpot, String network, AdRequestParcel adRequest, ObjectWrapper context, AdServiceCallback controller, AdCallbackStub format);

	void createBannerView(ObjectWrapper bannerContext, String adSpot, Bundle requestMetadata, Bundle extras, AdSize size, IAdLifecycleListener bannerController);

	void loadAppOpenAd(String adSpot, String network, AdRequestParcel adRequest, ObjectWrapper context, AdServiceCallback controller, AdCallbackStub format);

	void setAppId(String appId);

	void loadRtbBannerAd(String adSpot, String network, AdRequestParcel adRequest, ObjectWrapper context, RtbBannerCallback controller, AdCallbackStub format, AdSize size);

	void setEventSignals(String[] paramArrayOfString, Bundle[] paramArrayOfBundle);
}
