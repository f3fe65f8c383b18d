/*
 * Declares the calls an ad mediation adapter answers across a binder: version and video-controller
 * queries, signal collection, readiness checks, cleanup and loads for interstitial, native,
 * rewarded, rewarded interstitial and banner ads. Every method declares RemoteException because
 * each call can go through the binder to another process.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Extends IInterface, so every implementation must also supply asBinder().
 */
public interface AdLoaderInterface extends IInterface {
	IVideoController getVideoController() throws RemoteException;

	/**
	 * Returns an AdapterVersion, the same type getSdkVersion returns, so a caller can tell the two
	 * answers apart only by which method it called.
	 */
	AdapterVersion getVersionInfo() throws RemoteException;

	AdapterVersion getSdkVersion() throws RemoteException;

	/**
	 * The load methods share adSpot, network, request and a wrapped context. They differ in
	 * callback type, and loadBannerAd also takes an AdSize.
	 */
	void loadInterstitialAd(String adSpot, String network, AdRequestParcel adRequest, IObjectWrapper context, InterstitialCallback controller, AdCallbackStub format) throws RemoteException;

	/**
	 * Both readiness checks take only a wrapped object and return a plain boolean, with no ad spot
	 * or request.
	 */
	boolean canShowInterstitialAd(IObjectWrapper context) throws RemoteException;

	boolean canShowRewardedAd(IObjectWrapper format) throws RemoteException;

	void loadNativeAd(String adSpot, String network, AdRequestParcel adRequest, IObjectWrapper context, UnifiedAdCallback controller, AdCallbackStub format) throws RemoteException;

	/**
	 * Cleanup receives only a wrapped object, not an ad spot.
	 */
	void destroy(IObjectWrapper c) throws RemoteException;

	void loadRewardedAd(String adSpot, String network, AdRequestParcel adRequest, IObjectWrapper context, AdServiceCallback controller, AdCallbackStub format) throws RemoteException;

	/**
	 * Unlike the load methods, this takes no AdRequestParcel; it takes a metadata Bundle, an
	 * extras Bundle, an AdSize and a lifecycle listener.
	 */
	void collectSignals(IObjectWrapper bannerContext, String adSpot, Bundle requestMetadata, Bundle extras, AdSize size, IAdLifecycleListener bannerController) throws RemoteException;

	void loadRewardedInterstitialAd(String adSpot, String network, AdRequestParcel adRequest, IObjectWrapper context, AdServiceCallback controller, AdCallbackStub format) throws RemoteException;

	void setCustomData(String appId) throws RemoteException;

	void loadBannerAd(String adSpot, String network, AdRequestParcel adRequest, IObjectWrapper context, RtbBannerCallback controller, AdCallbackStub format, AdSize size) throws RemoteException;

	/**
	 * Takes arrays of strings and bundles, where collectSignals takes single values.
	 */
	void onSignalsRequested(String[] paramArrayOfString, Bundle[] paramArrayOfBundle) throws RemoteException;
}
