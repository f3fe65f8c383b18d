/*
 * Relays callbacks from banner, interstitial and native mediation adapters to one AdCallbackStub.
 * Most callbacks check the main thread, log the event, then call the matching listener method,
 * logging a RemoteException with code #007 instead of rethrowing it. For native ads the class
 * keeps the mapper or custom template ad from the latest load callback, and the native click and
 * native onAdLoaded callbacks consult that state to decide whether to forward. Those load
 * callbacks therefore have to arrive first, or a native click is logged as an error and dropped.
 */
package app.ads2;

import android.os.RemoteException;

import mediation.MediationBannerAdapter;
import mediation.MediationInterstitialAdapter;
import mediation.MediationNativeAdapter;

import app.common.client.Preconditions;

import app.ads.VideoController;

import mediation.BannerAdListener;
import mediation.InterstitialAdListener;
import mediation.MediatedNativeAdMapper;
import mediation.NativeAdListener;
import mediation.NativeAdMapper;

public final class MediationEventForwarder implements BannerAdListener, InterstitialAdListener, NativeAdListener
{
	/**
	 * Target of all forwarding; any of its calls can throw RemoteException, which each call site
	 * catches on its own.
	 */
	private final AdCallbackStub listener;
	
	/**
	 * onAdLoadedWithMapper sets this and clears unifiedAdMapper, and the legacy load does the
	 * reverse, so at most one of the two mappers is non-null at a time.
	 */
	private NativeAdMapper nativeAdMapper;
	private MediatedNativeAdMapper unifiedAdMapper;

	/**
	 * Set only by onAdLoadedWithOptions and never cleared in this class; while non-null, native
	 * click and impression forwarding skip the mapper checks.
	 */
	private app.ads.nativead.ContentProvider nativeAd;

	public MediationEventForwarder(AdCallbackStub listener)
	{
		this.listener = listener;
	}

	/**
	 * Unless the adapter is the AdMob adapter, attaches a new video controller
	 * to each given mapper that has video content.
	 */
	private static void configureNativeAdOptions(MediationNativeAdapter adapter,
			NativeAdMapper nativeAdMapper, MediatedNativeAdMapper unifiedAdMapper) 
	{
		if (((Object) adapter) instanceof com.google.ads.mediation.admob.AdMobAdapter) 
		{
			return;
		}
		
		// A fresh controller on each call, with its delegate set before any mapper receives it.
		VideoController videoController = new VideoController();
		videoController.setDelegate(new VideoLifecycleDelegate());

		// Each caller in this class passes a single non-null mapper, so at most one of these two
		// branches attaches the controller.
		if (nativeAdMapper != null && nativeAdMapper.getHasVideoContent()) 
		{
			nativeAdMapper.setMediaContent(videoController);
		} 
		if (unifiedAdMapper != null && unifiedAdMapper.getHasVideoContent()) 
		{
			unifiedAdMapper.setMediaContent(videoController);
		}
	}
	
	@Override
	public final void onAdClicked(MediationInterstitialAdapter adapter)
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		AdLog.debug("Adapter called onAdClicked.");
		try 
		{
			// A RemoteException from the listener is logged and swallowed, so a remote failure
			// does not reach the adapter that made the call.
			this.listener.onAdClicked();
		} catch (RemoteException e) 
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	@Override
	public final void onAdClicked(MediationBannerAdapter adapter)
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		AdLog.debug("Adapter called onAdClicked.");
		try 
		{
			this.listener.onAdClicked();
		} catch (RemoteException e) 
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	@Override
	public final void onAdClicked(MediationNativeAdapter mediationAdapter)
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		NativeAdMapper specificAdMapper = nativeAdMapper;
		MediatedNativeAdMapper unifiedAdMapper = this.unifiedAdMapper;
		
		// Without a custom template ad, a mapper has to handle clicks itself.
		if (nativeAd == null)
		{
			// Neither mapper has been loaded: logged as an error with no throwable, and the click
			// is dropped.
			if (unifiedAdMapper == null && specificAdMapper == null) 
			{
				AdLog.error("#007 Could not call remote method.",null);
				
				return;
			}
			// Example: after onAdLoadedWithMapper with a mapper whose getOverrideClickHandling is
			// false, the click is logged at debug level and not forwarded; with true, control
			// falls through to the listener call.
			if (specificAdMapper != null && !specificAdMapper.getOverrideClickHandling()) 
			{
				AdLog.debug("Could not call onAdClicked since setOverrideClickHandling"
						+ " is not set to true");
				
				return;
			}

			// Since at most one mapper is stored, at most one of these two checks can apply.
			if (unifiedAdMapper != null && !unifiedAdMapper.getOverrideClickHandling()) 
			{
				AdLog.debug("Could not call onAdClicked since setOverrideClickHandling"
						+ " is not set to true");
				
				return;
			}
		}

		// Reached when a custom template ad is stored, whatever the mappers hold, or when the
		// stored mapper overrides click handling.
		AdLog.debug("Adapter called onAdClicked.");
		try 
		{
			this.listener.onAdClicked();
		} 
		catch (RemoteException e) 
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	@Override
	public final void onAdClosed(MediationBannerAdapter adapter) 
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		AdLog.debug("Adapter called onAdClosed.");
		try 
		{
			this.listener.onAdClosed();
		} catch (RemoteException e) 
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	@Override
	public final void onAdClosed(MediationInterstitialAdapter adapter) 
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		AdLog.debug("Adapter called onAdClosed.");
		try 
		{
			this.listener.onAdClosed();
		} catch (RemoteException e) 
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	@Override
	public final void onAdClosed(MediationNativeAdapter mediationAdapter)
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		AdLog.debug("Adapter called onAdClosed.");
		try 
		{
			this.listener.onAdClosed();
		} 
		catch (RemoteException e) 
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	@Override
	public final void onAdFailedToLoad(MediationBannerAdapter adapter, int errorCode) 
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		
		// The 55 is only the builder's initial capacity; a longer message still builds in full.
		AdLog.debug(new StringBuilder(55)
				.append("Adapter called onAdFailedToLoad with error. ")
				.append(errorCode).toString());
		
		try
		{
			// The adapter's error code is passed to the listener unchanged.
			this.listener.onAdFailedToLoad(errorCode);
			
		} catch (RemoteException e) 
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	@Override
	public final void onAdFailedToLoad(MediationInterstitialAdapter adapter, int errorCode) 
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		
		AdLog.debug(new StringBuilder(55)
				.append("Adapter called onAdFailedToLoad with error ")
				.append(errorCode).append(".")
				.toString());
		
		try 
		{
			this.listener.onAdFailedToLoad(errorCode);
			
		} catch (RemoteException e) 
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	@Override
	public final void onAdFailedToLoad(MediationNativeAdapter mediationAdapter, int errorCode)
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		
		AdLog.debug(new StringBuilder(55)
				.append("Adapter called onAdFailedToLoad with error ")
				.append(errorCode).append(".")
				.toString());
		
		try 
		{
			this.listener.onAdFailedToLoad(errorCode);
		} 
		catch (RemoteException e) 
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	@Override
	public final void onAdLeftApplication(MediationBannerAdapter adapter)
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		AdLog.debug("Adapter called onAdLeftApplication.");
		try 
		{
			this.listener.onAdLeftApplication();
		} 
		catch (RemoteException e) 
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	@Override
	public final void onAdLeftApplication(MediationInterstitialAdapter adapter) 
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		AdLog.debug("Adapter called onAdLeftApplication.");
		try 
		{
			this.listener.onAdLeftApplication();
		} catch (RemoteException e) 
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	@Override
	public final void onAdLeftApplication(MediationNativeAdapter adapter)
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		
		AdLog.debug("Adapter called onAdLeftApplication.");
		
		try 
		{
			this.listener.onAdLeftApplication();
			
		} catch (RemoteException e)
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	/**
	 * Forwards onAdImpression, not onAdLoaded, after the same gates as the native click path, here
	 * keyed on the impression-recording override.
	 */
	@Override
	public final void onAdLoaded(MediationNativeAdapter adapter) 
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		NativeAdMapper specificAdMapper = this.nativeAdMapper;
		MediatedNativeAdMapper unifiedAdMapper = this.unifiedAdMapper;

		// Without a custom template ad, a mapper has to record impressions itself.
		if (nativeAd == null)
		{
			// No mapper and no custom template ad: logged and dropped, as in the click path.
			if (unifiedAdMapper == null && specificAdMapper == null) 
			{
				AdLog.error("#007 Could not call remote method.", null);
				return;
			}
			if (specificAdMapper != null && !specificAdMapper.getOverrideImpressionRecording()) 
			{
				AdLog.debug("Could not call onAdImpression since setOverrideImpressionRecording"
						+ " is not set to true");
				return;
			}

			if (unifiedAdMapper != null && !unifiedAdMapper.getOverrideImpressionRecording()) 
			{
				AdLog.debug("Could not call onAdImpression since setOverrideImpressionRecording"
						+ " is not set to true");
				
				return;
			}
		}

		AdLog.debug("Adapter called onAdImpression.");
		try 
		{
			this.listener.onAdImpression();
		} catch (RemoteException e) 
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	@Override
	public final void onAdLoaded(MediationBannerAdapter adapter) 
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		AdLog.debug("Adapter called onAdLoaded.");
	
		try 
		{
			this.listener.onAdLoaded();
		} catch (RemoteException e) 
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	@Override
	public final void onAdLoaded(MediationInterstitialAdapter adapter) 
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		
		AdLog.debug("Adapter called onAdLoaded.");
		
		try 
		{
			this.listener.onAdLoaded();
		} catch (RemoteException e) 
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	@Override
	public final void onAdLoadedWithMapper(MediationNativeAdapter adapter,
			NativeAdMapper nativeAdMapper)
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		AdLog.debug("Adapter called onAdLoaded.");
		
		// Clearing the other mapper leaves only this load's mapper for the click and impression
		// gates to check.
		this.nativeAdMapper = nativeAdMapper;
		this.unifiedAdMapper = null;
		
		// Attaches the video controller before the listener hears of the load, so the stored
		// mapper already carries it when onAdLoaded is forwarded.
		configureNativeAdOptions(adapter, nativeAdMapper, null);
		
		try 
		{
			this.listener.onAdLoaded();
		} catch (RemoteException e) 
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	@Override
	public final void onAdLoadedWithLegacyMapper(MediationNativeAdapter adapter,
			MediatedNativeAdMapper unifiedAdMapper)
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		AdLog.debug("Adapter called onAdLoaded.");
		
		// Mirror of onAdLoadedWithMapper: the legacy mapper replaces any specific one and gets the
		// same controller setup.
		this.unifiedAdMapper = unifiedAdMapper;
		this.nativeAdMapper = null;
		
		configureNativeAdOptions(adapter, null, unifiedAdMapper);
		
		try 
		{
			this.listener.onAdLoaded();
			
		} catch (RemoteException e)
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	@Override
	public final void onAdLoadedWithIdentifier(MediationNativeAdapter mediationAdapter,
			app.ads.nativead.ContentProvider nativeCustomTemplateAd, String templateId)
	{
		// Only the wrapper type can be unwrapped for the listener; any other type, including null,
		// falls to the warning and nothing is forwarded. This path stores no state.
		if (nativeCustomTemplateAd instanceof CustomTemplateAdWrapper) 
		{
			try 
			{
				// templateId is passed through as given.
				this.listener.onAdResponse(
						((CustomTemplateAdWrapper) nativeCustomTemplateAd).getCustomTemplateAd(),
						templateId);
				
			} catch (RemoteException e) 
			{
				AdLog.error("#007 Could not call remote method.", e);
			}
		}
		else
		{
			AdLog.warn("Unexpected native custom template ad type.");
		}
	}

	@Override
	public final void onAdLoadedWithOptions(MediationNativeAdapter unusedAdapter,
			app.ads.nativead.ContentProvider ad)
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		
		// String.valueOf turns a null id into "null", so only an empty id takes the shorter
		// message: id "" logs the bare prefix, while a null id logs the prefix followed by null.
		String valueOf = String.valueOf(ad.getContentId());
		
		AdLog.debug(valueOf.length() != 0 ? "Adapter called onAdLoaded with template id " + valueOf : new String("Adapter called onAdLoaded with template id "));
		
		// Stored after logging and before notifying; from here on native click and native
		// onAdLoaded calls skip the mapper checks.
		nativeAd = ad;
		
		try 
		{
			this.listener.onAdLoaded();
			
		} catch (RemoteException e) 
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	@Override
	public final void onAdOpened(MediationBannerAdapter adapter) 
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		AdLog.debug("Adapter called onAdOpened.");
	
		try
		{
			this.listener.onAdOpened();
		} catch (RemoteException e)
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	@Override
	public final void onAdOpened(MediationInterstitialAdapter adapter)
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		AdLog.debug("Adapter called onAdOpened.");
		
		try 
		{
			this.listener.onAdOpened();
		} 
		catch (RemoteException e) 
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	@Override
	public final void onAdOpened(MediationNativeAdapter adapter) 
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		AdLog.debug("Adapter called onAdOpened.");
		try 
		{
			this.listener.onAdOpened();
		} 
		catch (RemoteException e)
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	@Override
	public final void onAppEvent(MediationBannerAdapter adapter, String name, String data)
	{
		Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
		
		AdLog.debug("Adapter called onAppEvent.");
		
		try
		{
			// Name and data reach the listener unchanged; the banner adapter type is the only one
			// with an app-event callback in this class.
			this.listener.onAppEvent(name, data);

		} catch (RemoteException e) 
		{
			AdLog.error("#007 Could not call remote method.", e);
		}
	}

	/**
	 * Returns the mapper from the latest onAdLoadedWithMapper, or null before one arrives or after
	 * a legacy load replaced it.
	 */
	public final NativeAdMapper getNativeAdMapper()
	{
		return nativeAdMapper;
	}

	/**
	 * Returns the mapper from the latest onAdLoadedWithLegacyMapper, or null before one arrives or
	 * after a specific-mapper load replaced it.
	 */
	public final MediatedNativeAdMapper getUnifiedAdMapper() 
	{
		return unifiedAdMapper;
	}

	/**
	 * Null until onAdLoadedWithOptions runs; later mapper loads do not reset it.
	 */
	public final app.ads.nativead.ContentProvider getNativeAd()
	{
		return nativeAd;
	}
}
