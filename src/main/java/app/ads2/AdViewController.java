/*
 * Holds an ad view's container and settings and passes them to a remote ad object that loadAd
 * creates on its first call. Sizes, unit ID and most listeners can be set before loading: they are
 * kept in fields and replayed onto the remote ad when loadAd builds it. After that, each setter
 * and lifecycle call goes straight to the remote ad. Every RemoteException is logged and
 * swallowed, so getters fall back to local values or null. Remote ad events reach the app's
 * AdListener through one event handler created in the constructor.
 */
package app.ads2;

import android.content.Context;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.MediationAdapterCreator;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.AdListener;
import app.ads.AdRequestListener;
import app.ads.AdWrapper;
import app.ads.ImageOptions;
import app.ads.RequestOptions;
import app.ads.VideoController;
import app.core.Marker;
import app.core.ResultCallback;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class AdViewController {
    /**
     * Passed only to the banner load task, not the search one. It receives the request's network
     * extras once the remote ad accepts a load.
     */
    private final MediationAdapterCreator requestTracker;
    final VideoController mediationHolder;
    /**
     * Created once with this controller, and setAdListener only swaps its delegate. A listener set
     * before or after loadAd therefore still gets the events the remote ad sends through it.
     */
    private final DelegatingAdListener eventHandler;
    private ViewGroup container;
    /**
     * Null until loadAd creates it, then reused for every later load; each remote call checks it
     * for null first.
     */
    private AdManagerInterface remoteAd;
    /**
     * Set by the XML attributes in the constructor or once by setAdSizes; applyAdSizes can replace
     * it without that check.
     */
    private RequestOptions[] adSizes;
    /**
     * Set once by setAdUnitId or filled lazily by getAdUnitId from the remote ad; either way a
     * later setAdUnitId throws.
     */
    private String adUnitId;
    private AdListener adListener;
    private ImageOptions appEventListener;
    private final AdRequestBuilder requestFactory;
    private final AtomicBoolean loadStarted;
    /**
     * Read only through isPortraitOrientation: a value of 1 marks every built AdSize as hidden.
     */
    private int viewPosition;
    /**
     * Kept, like the two listener fields below, so loadAd can replay them onto a freshly created
     * remote ad.
     */
    private boolean manualImpressionsEnabled;
    private ResultCallback adEventListener;
    private Listener2 videoListener;

    /**
     * Passes no attributes, so sizes and unit ID stay null until setAdSizes and setAdUnitId are
     * called, which loadAd requires.
     */
    public AdViewController(ViewGroup container, int position) {
        this(container, null, false, AdRequestBuilder.INSTANCE, position);
    }

    private AdViewController(ViewGroup container, AttributeSet attrs, boolean attachToRoot, AdRequestBuilder factory, int position) {
        this(container, attrs, attachToRoot, factory, null, position);
    }

    private AdViewController(ViewGroup container, AttributeSet attrs, boolean attachToRoot, AdRequestBuilder factory, AdManagerInterface delegate, int position) {
        this.requestTracker = new MediationAdapterCreator();
        this.mediationHolder = new VideoController();
        this.eventHandler = new AdViewEventHandler(this);
        this.container = container;
        this.requestFactory = factory;
        this.remoteAd = null;
        this.loadStarted = new AtomicBoolean(false);
        this.viewPosition = position;
        // Without attributes the sizes and unit ID are left null for the setters to fill.
        if (attrs != null) {
            Context context = container.getContext();
            try {
                AttributeParser parser = new AttributeParser(context, attrs);
                this.adSizes = parser.parseSizes(attachToRoot);
                this.adUnitId = parser.parseAdUnitId();
            } catch (IllegalArgumentException e) {
                AdUtils utils = GlobalServices.getAppSettings();
                AdSize emptySize = new AdSize(context, RequestOptions.DEFAULT);
                String message = e.getMessage();
                utils.showDebugErrorMessage(container, emptySize, message, message);
                return;
            }
            // The layout-editor preview uses only the first parsed size; if it equals INVALID, an
            // invalid-size placeholder is drawn instead.
            if (container.isInEditMode()) {
                AdSize adSize;
                AdUtils utils = GlobalServices.getAppSettings();
                RequestOptions option = this.adSizes[0];
                boolean isInvalid = option.equals(RequestOptions.INVALID);
                if (isInvalid) {
                    adSize = AdSize.createInvalidSize();
                } else {
                    adSize = new AdSize(context, option);
                    adSize.isHidden = AdViewController.isPortraitOrientation(position);
                }
                utils.showErrorMessage(container, adSize, "Ads by Google");
            }
        }
    }

    /**
     * A single INVALID entry makes the whole result invalid. For two sizes where the second equals
     * RequestOptions.INVALID, the loop returns createInvalidSize and the first size is dropped.
     * Otherwise all sizes go into one AdSize, which is hidden when position is 1.
     */
    private static AdSize buildParams(Context context, RequestOptions[] adSizes, int position) {
        for (RequestOptions option : adSizes) {
            if (option.equals(RequestOptions.INVALID)) {
                return AdSize.createInvalidSize();
            }
        }
        AdSize adSize = new AdSize(context, adSizes);
        adSize.isHidden = isPortraitOrientation(position);
        return adSize;
    }

    private static boolean isPortraitOrientation(int position) {
        return position == 1;
    }

    /**
     * Wraps the remote ad's metadata. Before loadAd, or when the remote call fails, it wraps null
     * instead.
     */
    public final AdWrapper getResponseInfo() {
        VersionInfo2 metadata = null;
        try {
            AdManagerInterface remoteAd = this.remoteAd;
            if (remoteAd != null) {
                metadata = remoteAd.getAdMetadata();
            }
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
        AdWrapper result = AdWrapper.wrap(metadata);
        return result;
    }

    /**
     * Only the remote ad is told to destroy; remoteAd stays set, so later calls still go to that
     * object.
     */
    public final void destroy() {
        try {
            AdManagerInterface remoteAd = this.remoteAd;
            if (remoteAd != null) {
                remoteAd.destroy();
            }
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }

    public final AdListener getAdListener() {
        return this.adListener;
    }

    /**
     * Prefers the size reported by the remote ad. It falls back to the first locally set size, and
     * returns null when none was set.
     */
    public final RequestOptions getAdSize() {
        try {
            AdManagerInterface remoteAd = this.remoteAd;
            if (remoteAd != null) {
                AdSize adSize = remoteAd.getAdSize();
                if (adSize != null) {
                    return adSize.toAdSize();
                }
            }
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
        if (this.adSizes == null) {
            return null;
        }
        return this.adSizes[0];
    }

    public final RequestOptions[] getAdSizes() {
        return this.adSizes;
    }

    public final ResultCallback getAdEventListener() {
        return this.adEventListener;
    }

    /**
     * Caches the remote ad's unit ID on first read. After that, setAdUnitId throws even though the
     * app never set an ID.
     */
    public final String getAdUnitId() {
        if (this.adUnitId == null && this.remoteAd != null) {
            try {
                this.adUnitId = this.remoteAd.getAdUnitId();
            } catch (RemoteException e) {
                AdLog.error("#007 Could not call remote method.", e);
            }
        }
        return this.adUnitId;
    }

    public final String getMediationAdapterClassName() {
        try {
            if (this.remoteAd != null) {
                String className = this.remoteAd.getMediationAdapterClassName();
                return className;
            }
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
        return null;
    }

    public final Marker getLegacyAdSize() {
        return null;
    }

    public final VideoController getMediationHolder() {
        return this.mediationHolder;
    }

    public final ImageOptions getAppEventListener() {
        return this.appEventListener;
    }

    /**
     * Does nothing before loadAd has created the remote ad; the same holds for resume.
     */
    public final void pause() {
        try {
            AdManagerInterface remoteAd = this.remoteAd;
            if (remoteAd != null) {
                remoteAd.pause();
            }
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }

    public final void setAdListener(AdListener listener) {
        this.adListener = listener;
        this.eventHandler.setDelegate(listener);
    }

    public final void resume() {
        try {
            AdManagerInterface remoteAd = this.remoteAd;
            if (remoteAd != null) {
                remoteAd.resume();
            }
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }

    /**
     * Throws on a second call, and also when XML attributes already supplied sizes. applyAdSizes
     * does the same work without this check.
     */
    public final void setAdSizes(RequestOptions... sizes) {
        if (this.adSizes != null) {
            throw new IllegalStateException("The ad size can only be set once on AdView.");
        }
        applyAdSizes(sizes);
    }

    public final void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
        }
        this.adUnitId = adUnitId;
    }

    /**
     * Stored first, so the value survives a remote failure and is replayed when loadAd creates the
     * remote ad.
     */
    public final void setManualImpressionsEnabled(boolean enabled) {
        this.manualImpressionsEnabled = enabled;
        try {
            AdManagerInterface remoteAd = this.remoteAd;
            if (remoteAd != null) {
                remoteAd.setManualImpressionsEnabled(enabled);
            }
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }

    /**
     * Stored for replay at creation. Passing null clears the remote ad's listener by handing it
     * null instead of a ForwardingSink.
     */
    public final void setAdEventListener(ResultCallback listener) {
        ForwardingSink forwardingSink;
        try {
            this.adEventListener = listener;
            AdManagerInterface remoteAd = this.remoteAd;
            if (remoteAd != null) {
                if (listener != null) {
                    forwardingSink = new ForwardingSink(listener);
                } else {
                    forwardingSink = null;
                }
                remoteAd.setAppEventListener(forwardingSink);
            }
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }

    /**
     * Unlike the other listener setters, this one does not store the listener, so a call made
     * before loadAd never reaches the remote ad.
     */
    public final void setAdMetadataListener(Marker listener) {
        CustomRenderedAdListenerAdapter customEvent;
        try {
            AdManagerInterface remoteAd = this.remoteAd;
            if (remoteAd != null) {
                if (listener != null) {
                    customEvent = new CustomRenderedAdListenerAdapter(listener);
                } else {
                    customEvent = null;
                }
                remoteAd.setRenderedAdListener(customEvent);
            }
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }

    /**
     * Stored for replay, and forwarded wrapped in a DelegatingCallback, or as null to clear it.
     */
    public final void setVideoListener(Listener2 listener) {
        DelegatingCallback callback;
        try {
            this.videoListener = listener;
            AdManagerInterface remoteAd = this.remoteAd;
            if (remoteAd != null) {
                if (listener == null) {
                    callback = null;
                } else {
                    callback = new DelegatingCallback(listener);
                }
                remoteAd.setCallbackListener(callback);
            }
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }

    /**
     * Stored for replay. A non-null listener reaches the remote ad wrapped in a
     * BooleanFlagsParcelable through setFlags.
     */
    public final void setAppEventListener(ImageOptions listener) {
        BooleanFlagsParcelable flags;
        this.appEventListener = listener;
        try {
            AdManagerInterface remoteAd = this.remoteAd;
            if (remoteAd != null) {
                if (listener == null) {
                    flags = null;
                } else {
                    flags = new BooleanFlagsParcelable(listener);
                }
                remoteAd.setFlags(flags);
            }
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }

    /**
     * Not stored: before loadAd this has no effect, and loadAd installs an adapter wrapping null
     * when it creates the remote ad.
     */
    public final void setEventCallback(AdRequestListener listener) {
        try {
            AdManagerInterface remoteAd = this.remoteAd;
            if (remoteAd != null) {
                remoteAd.setCallback(new AdRequestListenerAdapter(listener));
            }
        } catch (RemoteException e) {
            AdLog.error("#008 Must be called on the main UI thread.", e);
        }
    }

    /**
     * Pushes the new sizes to an existing remote ad, then always asks the container to lay out
     * again, even if the remote call failed.
     */
    public final void applyAdSizes(RequestOptions... sizes) {
        this.adSizes = sizes;
        try {
            AdManagerInterface remoteAd = this.remoteAd;
            if (remoteAd != null) {
                Context context = this.container.getContext();
                RequestOptions[] requestOptionsArr = this.adSizes;
                int i = this.viewPosition;
                AdSize adSize = AdViewController.buildParams(context, requestOptionsArr, i);
                remoteAd.setAdSize(adSize);
            }
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
        this.container.requestLayout();
    }

    /**
     * The first call creates the remote ad, wires listeners and settings, and attaches its view;
     * every call then sends a request built from the RequestSpec.
     */
    public final void loadAd(RequestSpec request) {
        Object createdAd;
        try {
            if (this.remoteAd == null) {
                // Both the sizes and the unit ID must be set by now; otherwise this throws
                // IllegalStateException, which is not caught here.
                if ((this.adSizes == null || this.adUnitId == null) && this.remoteAd == null) {
                    throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
                }
                Context context = this.container.getContext();
                RequestOptions[] requestOptionsArr = this.adSizes;
                int i = this.viewPosition;
                AdSize adSize = AdViewController.buildParams(context, requestOptionsArr, i);
                String str = "search_v2";
                // The size's ad string picks the loader: "search_v2" uses the search task, and any
                // other value uses the banner task, which also gets the request tracker.
                boolean equals = str.equals(adSize.adString);
                if (equals) {
                    BannerLoader networkConfig = GlobalServices.getNetworkConfig();
                    SearchAdTask searchAdTask2 = new SearchAdTask(networkConfig, context, adSize, this.adUnitId);
                    createdAd = searchAdTask2.load(context, false);
                } else {
                    BannerLoader networkConfig2 = GlobalServices.getNetworkConfig();
                    BannerLoadTask bannerLoadTask = new BannerLoadTask(networkConfig2, context, adSize, this.adUnitId, this.requestTracker);
                    createdAd = bannerLoadTask.load(context, false);
                }
                this.remoteAd = (AdManagerInterface) createdAd;
                // Remote events are routed through the shared event handler, which forwards them
                // to whatever AdListener is current.
                DelegatingListener delegatingListener2 = new DelegatingListener(this.eventHandler);
                this.remoteAd.setAdCallback(delegatingListener2);
                if (this.videoListener != null) {
                    DelegatingCallback mDelegatingCallback = new DelegatingCallback(this.videoListener);
                    this.remoteAd.setCallbackListener(mDelegatingCallback);
                }
                if (this.adEventListener != null) {
                    ForwardingSink forwardingSink2 = new ForwardingSink(this.adEventListener);
                    this.remoteAd.setAppEventListener(forwardingSink2);
                }
                if (this.appEventListener != null) {
                    BooleanFlagsParcelable booleanFlagsParcelable = new BooleanFlagsParcelable(this.appEventListener);
                    this.remoteAd.setFlags(booleanFlagsParcelable);
                }
                // A fresh remote ad starts with a request listener adapter wrapping null;
                // setEventCallback replaces it later.
                AdRequestListenerAdapter adRequestListenerAdapter = new AdRequestListenerAdapter(null);
                this.remoteAd.setCallback(adRequestListenerAdapter);
                boolean z = this.manualImpressionsEnabled;
                this.remoteAd.setManualImpressionsEnabled(z);
                // A failure to attach the ad view does not stop the load.
                try {
                    IObjectWrapper unwrapRequired = this.remoteAd.getWrappedView();
                    if (unwrapRequired != null) {
                        Object unwrapped = ObjectWrapper.unwrap(unwrapRequired);
                        View view = (View) unwrapped;
                        this.container.addView(view);
                    }
                } catch (RemoteException e) {
                    AdLog.error("#007 Could not call remote method.", e);
                }
            }
            // Runs on every call, whether the remote ad was just created or reused from an earlier
            // load.
            Context context2 = this.container.getContext();
            AdRequestParcel requestSet = AdRequestBuilder.buildAdRequest(context2, request);
            boolean triggered = this.remoteAd.loadAd(requestSet);
            // The spec's extras map is given to the tracker only when the remote ad reports that
            // it accepted the load.
            if (triggered) {
                Map<Class<Object>, Object> specId = request.getSpecId();
                this.requestTracker.setNetworkExtras(specId);
            }
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }

    /**
     * Returns null before loadAd has created the remote ad, or when the remote call fails.
     */
    public final IVideoController getVideoController() {
        IVideoController videoController = null;
        try {
            if (this.remoteAd == null) {
                return null;
            }
            videoController = this.remoteAd.getVideoController();
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
        return videoController;
    }
}
