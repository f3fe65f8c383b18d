/*
 * Adapts a remote native ad object to the LegacyCard shape. Images, icon and media view are read
 * once in the constructor, while the text and rating getters query the remote object on every
 * call. Each remote failure is logged and yields null or a shorter list, so callers see missing
 * fields instead of exceptions. The video controller is one local instance whose delegate is
 * refreshed from the remote ad whenever getAction is called.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.ads.VideoController;
import app.ads.nativead.LegacyCard;
import app.ads.nativead.NativeAsset;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdWrapper2 extends LegacyCard {
    /**
     * Remote ad behind every getter; each call on it can throw RemoteException, which every caller
     * here catches and logs.
     */
    private final IUnifiedNativeAd unifiedAd;
    /**
     * Filled only in the constructor; getItems returns this list itself, so it is never null but
     * may be empty.
     */
    private final List<NativeAsset.ImageAsset> images = new ArrayList<>();
    private final NativeAdImageWrapper primaryItem;
    private final VideoController videoController = new VideoController();
    private final NativeAsset.AssetBase mediaView;

    public NativeAdWrapper2(IUnifiedNativeAd unifiedNativeAd2) {
        MediaViewAsset mediaView = null;
        this.unifiedAd = unifiedNativeAd2;
        try {
            // The callee declares no RemoteException; this keeps the handler below valid
            if (false) {
                throw (RemoteException) null;
            }
            // Only entries that are binders become images and anything else is skipped; a failure
            // partway keeps the images already added.
            List<Object> images2 = unifiedNativeAd2.getImages();
            if (images2 != null) {
                for (Object next : images2) {
                    NativeAdImage image;
                    if (next instanceof IBinder) {
                        IBinder binder = (IBinder) next;
                        if (binder != null) {
                            // queryLocalInterface returns the implementation only when the binder
                            // lives in this process; otherwise a proxy makes the calls through the
                            // binder.
                            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                            if (queryLocalInterface instanceof NativeAdImage) {
                                image = (NativeAdImage) queryLocalInterface;
                            } else {
                                image = new NativeAdImageProxy(binder);
                            }
                        } else {
                            image = null;
                        }
                    } else {
                        image = null;
                    }
                    if (image != null) {
                        this.images.add(new NativeAdImageWrapper(image));
                    }
                }
            }
        } catch (RemoteException e2) {
            AdLog.error("", e2);
        }
        // Stays null when the ad has no icon or the lookup fails, and getPrimaryItem then returns
        // null.
        NativeAdImageWrapper nativeAdImageWrapper = null;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            NativeAdImage iconInternal = this.unifiedAd.getIcon();
            if (iconInternal != null) {
                nativeAdImageWrapper = new NativeAdImageWrapper(iconInternal);
            }
        } catch (RemoteException e3) {
            AdLog.error("", e3);
        }
        this.primaryItem = nativeAdImageWrapper;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // The media view is wrapped only when the remote object returns one; otherwise the
            // field stays null.
            if (this.unifiedAd.getMediaView() != null) {
                mediaView = new MediaViewAsset(this.unifiedAd.getMediaView());
            }
        } catch (RemoteException e4) {
            AdLog.error("", e4);
        }
        this.mediaView = mediaView;
    }

    private final IObjectWrapper getMediaContentImpl() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            return this.unifiedAd.getAdChoicesContent();
        } catch (RemoteException e2) {
            AdLog.error("", e2);
            return null;
        }
    }

    /**
     * The getters map remote fields onto card roles: title is the store, header the advertiser,
     * subtitle the price, summary the body and label the call to action.
     */
    @Override
    public final CharSequence getSubtitle() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            return this.unifiedAd.getPrice();
        } catch (RemoteException e2) {
            AdLog.error("", e2);
            return null;
        }
    }

    /**
     * The payload is the ad choices content wrapper, or null when fetching it fails.
     */
    @Override
    protected final Object getPayload() {
        return getMediaContentImpl();
    }

    @Override
    public final CharSequence getHeader() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            return this.unifiedAd.getAdvertiser();
        } catch (RemoteException e2) {
            AdLog.error("", e2);
            return null;
        }
    }

    @Override
    public final CharSequence getLabel() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            return this.unifiedAd.getCallToAction();
        } catch (RemoteException e2) {
            AdLog.error("", e2);
            return null;
        }
    }

    @Override
    public final CharSequence getSummary() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            return this.unifiedAd.getBody();
        } catch (RemoteException e2) {
            AdLog.error("", e2);
            return null;
        }
    }

    @Override
    public final List<NativeAsset.ImageAsset> getItems() {
        return this.images;
    }

    @Override
    public final NativeAsset.ImageAsset getPrimaryItem() {
        return this.primaryItem;
    }

    @Override
    public final CharSequence getTitle() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            return this.unifiedAd.getStore();
        } catch (RemoteException e2) {
            AdLog.error("", e2);
            return null;
        }
    }

    @Override
    public final Double getRating() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            double starRating = this.unifiedAd.getStarRating();
            // -1 marks a missing rating
            if (starRating == -1.0d) {
                return null;
            }
            return starRating;
        } catch (RemoteException e2) {
            AdLog.error("", e2);
            return null;
        }
    }

    @Override
    public final VideoController getAction() {
        // The delegate is replaced only when the remote controller is non-null; otherwise the same
        // local controller comes back with whatever delegate it had, so callers always get a
        // non-null object.
        try {
            if (false) {
                throw (RemoteException) null;
            }
            if (this.unifiedAd.getVideoController() != null) {
                this.videoController.setDelegate(this.unifiedAd.getVideoController());
            }
        } catch (RemoteException e2) {
            AdLog.error("Exception occurred while getting video controller", e2);
        }
        return this.videoController;
    }
}
