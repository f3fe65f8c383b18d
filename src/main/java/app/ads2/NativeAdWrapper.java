/*
 * Adapts a NativeContentAd to the LegacyTile model. The constructor reads the ad's images, logo
 * image and logo once and caches wrappers for them; the text getters and getAction call the remote
 * ad on each use. Every remote call is wrapped so a RemoteException is logged and yields null or
 * the current default instead of propagating.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import app.ads.VideoController;
import app.ads.nativead.LegacyTile;
import app.ads.nativead.NativeAsset;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class NativeAdWrapper extends LegacyTile {

    /**
     * Filled only in the constructor; items that are not IBinder are skipped, so it may be empty
     * but is never null.
     */
    private final List<NativeAsset.ImageAsset> images = new ArrayList<>();

    private final NativeContentAd nativeAd;

    /**
     * Wrapper of the ad's logo image, returned by getPrimaryItem; null when the ad has none or the
     * call failed.
     */
    private final NativeAdImageWrapper icon;

    /**
     * Holds a LogoAsset built from getLogo, or null.
     */
    private final NativeAsset.AssetBase mediaContent;

    private final VideoController videoController = new VideoController();

    /**
     * Backs getPayload; returns null when the remote call fails.
     */
    private final IObjectWrapper getMediaView() {
        try {
            // the ad interface declares no checked exceptions; this lets the RemoteException catch compile
            if (false) {
                throw (RemoteException) null;
            }
            return this.nativeAd.getMediaView();
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }

    @Override
    protected final Object getPayload() {
        return getMediaView();
    }

    /**
     * The title comes from the call-to-action text, not the headline; getSubtitle returns the
     * headline.
     */
    @Override
    public final CharSequence getTitle() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            return this.nativeAd.getCallToActionText();
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }

    @Override
    public final CharSequence getSubtitle() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            return this.nativeAd.getHeadline();
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }

    /**
     * The summary is the call-to-action value, and the label below is the body.
     */
    @Override
    public final CharSequence getSummary() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            return this.nativeAd.getCallToAction();
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }

    @Override
    public final List<NativeAsset.ImageAsset> getItems() {
        return this.images;
    }

    @Override
    public final CharSequence getLabel() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            return this.nativeAd.getBody();
        } catch (RemoteException e) {
            AdLog.error("", e);
            return null;
        }
    }

    @Override
    public final NativeAsset.ImageAsset getPrimaryItem() {
        return this.icon;
    }

    /**
     * getVideoController is called twice, which means two remote calls when the ad is a proxy;
     * when it returns null the earlier delegate, if any, stays in place and the same
     * VideoController is returned.
     */
    @Override
    public final VideoController getAction() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            if (this.nativeAd.getVideoController() != null) {
                this.videoController.setDelegate(this.nativeAd.getVideoController());
            }
        } catch (RemoteException e) {
            AdLog.error("Exception occurred while getting video controller", e);
        }
        return this.videoController;
    }

    /**
     * Three independent try blocks, so a failure reading the images does not stop the logo image
     * or the logo from being read.
     */
    public NativeAdWrapper(NativeContentAd nativeContentAd) {
        NativeAdImage logoImage;
        LogoAsset logoAsset = null;
        this.nativeAd = nativeContentAd;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            List images = nativeContentAd.getImages();
            if (images != null) {
                for (Object item : images) {
                    logoImage = null;
                    // Entries that are not IBinder are skipped; a binder in the same process
                    // resolves to its local NativeAdImage, others get a NativeAdImageProxy.
                    if (item instanceof IBinder) {
                        IBinder binder = (IBinder) item;
                        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                        logoImage = queryLocalInterface instanceof NativeAdImage ? (NativeAdImage) queryLocalInterface : new NativeAdImageProxy(binder);
                    }
                    if (logoImage != null) {
                        this.images.add(new NativeAdImageWrapper(logoImage));
                    }
                }
            }
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
        NativeAdImageWrapper iconWrapper;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            logoImage = nativeContentAd.getLogoImage();
            iconWrapper = logoImage != null ? new NativeAdImageWrapper(logoImage) : null;
        } catch (RemoteException e2) {
            AdLog.error("", e2);
            iconWrapper = null;
        }
        this.icon = iconWrapper;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // getLogo is called twice here: once for the null check and once for the value.
            if (nativeContentAd.getLogo() != null) {
                logoAsset = new LogoAsset(nativeContentAd.getLogo());
            }
        } catch (RemoteException e3) {
            AdLog.error("", e3);
        }
        this.mediaContent = logoAsset;
    }
}
