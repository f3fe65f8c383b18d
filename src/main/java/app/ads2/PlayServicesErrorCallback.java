package app.ads2;

import com.google.android.gms.internal.ads.BaseStub;

/**
 * Callback for when Google Play services is missing or out of date: it reports no message, version
 * or enabled state, and every request fails.
 */
final class PlayServicesErrorCallback extends BaseStub implements RemoteAdService2
{  
	/**
	 * @return always null.
	 */
	@Override public final String getToken() {return null; }
	
	/**
	 * @return always null.
	 */
	@Override public final String getAdId() { return null; }

	/**
	 * @return always false.
	 */
	@Override public final boolean isEnabled() { return false; }
	
	/**
	 * {@inheritDoc}
	 * <p/>
	 * Logs an error and posts a failure notification to the main thread.
	 */
	@Override
	public final void onEvent(AdRequestParcel adRequest, int errorCode) 
	{
		AdLog.error("This app is using a lightweight version of the Google Mobile Ads SDK" +
				" that requires the latest Google Play services to be installed, but" +
				" Google Play services is either missing or out of date.");
		
		// Posted rather than run directly, so the failure notice runs on the main thread after
		// this call returns.
		AdUtils.MAIN_HANDLER.post(new FailedLoadNotifier(this));
	}

	/**
	 * Fails immediately with error code 1.
	 */
	@Override
	public final void onRequest(AdRequestParcel adRequest) 
	{ 		
		onEvent(adRequest, 1);
	}
	
	final EmptyNativeCallbacks owner;
		
	PlayServicesErrorCallback(EmptyNativeCallbacks owner)
	{
		super("com.google.android.gms.ads.internal.client.IAdLoader");
		this.owner = owner;
	}
}
