/*
 * Adapts a remote UnifiedNativeAd to the NativeAdData API. The constructor reads the ad's images,
 * available assets, icon and secondary image over binder once and keeps the results in fields. The
 * text, rating, video and extras getters query the remote ad on every call instead. Each remote
 * call catches RemoteException, logs it and falls back to null or an unchanged value, so a
 * RemoteException never escapes this class.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.ads.VideoController;
import app.ads.nativead.NativeAdData;
import app.ads.nativead.NativeAsset;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NativeAdMapperDelegate
        extends NativeAdData {
    /**
     * Remote ad that every uncached getter calls through.
     */
    private final UnifiedNativeAd delegate;
    /**
     * Filled only by the constructor; it stays empty if the remote list is null or fetching it
     * fails.
     */
    private final List<NativeAsset.ImageAsset> images = new ArrayList<>();
    private final NativeAdImageWrapper icon;
    /**
     * Created once; getVideoController returns this same instance each time and only updates its
     * delegate.
     */
    private final VideoController videoController = new VideoController();
    /**
     * LogoAsset built from the secondary image, or null when none was returned or the call failed.
     */
    private final NativeAsset.AssetBase mediaContent;
    /**
     * Holds one ResponseIdHolder per usable binder element of the available assets list.
     */
    private final List<Object> customTemplates = new ArrayList<>();

    public NativeAdMapperDelegate(UnifiedNativeAd nativeAd) {
        delegate = nativeAd;
        // Each of the four fetches has its own try block, so a RemoteException in one still lets
        // the others run, and only that field falls back to empty or null.
        try {
            List localObject2 = nativeAd.getImages();
            if (localObject2 != null) {
                Iterator localObject1 = localObject2.iterator();
                // Elements that are not IBinder are skipped. A same-process NativeAdImage is used
                // directly, any other binder is wrapped in a NativeAdImageProxy, and each result
                // is then wrapped in NativeAdImageWrapper. For example, a list of two binders and
                // one string gives two images.
                while (localObject1.hasNext()) {
                    Object localObject = localObject1.next();
                    NativeAdImage localImageData;
                    if ((localObject instanceof IBinder)) {
                        localObject = (IBinder) localObject;
                        if (localObject == null) {
                            localImageData = null;
                        } else {
                            IInterface localIInterface = ((IBinder) localObject).queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
                            if ((localIInterface instanceof NativeAdImage)) {
                                localImageData = (NativeAdImage) localIInterface;
                            } else {
                                localImageData = new NativeAdImageProxy((IBinder) localObject);
                            }
                        }
                    } else {
                        localImageData = null;
                    }
                    if (localImageData != null) {
                        images.add(new NativeAdImageWrapper(localImageData));
                    }
                }
            }
        } catch (RemoteException localRemoteException2) {
            AdLog.error("", localRemoteException2);
        }
        try {
            List localObject2 = nativeAd.getAvailableAssets();
            if (localObject2 != null) {
                Iterator localObject1 = localObject2.iterator();
                while (localObject1.hasNext()) {
                    Object localObject = localObject1.next();
                    // Binder elements are converted with MuteThisAdReasonStub.asInterface;
                    // non-binder elements and null conversion results are dropped.
                    if ((localObject instanceof IBinder)) {
                        localObject = MuteThisAdReasonStub.asInterface((IBinder) localObject);
                    } else {
                        localObject = null;
                    }
                    if (localObject != null) {
                        customTemplates.add(new ResponseIdHolder((TokenService) localObject));
                    }
                }
            }
        } catch (RemoteException localRemoteException2) {
            AdLog.error("", localRemoteException2);
        }
        // Stays null if the icon is absent or the call fails, so getIcon may return null.
        NativeAdImageWrapper localNativeAdImageData = null;
        try {
            NativeAdImage localNativeAdImage = nativeAd.getIcon();
            if (localNativeAdImage != null) {
                localNativeAdImageData = new NativeAdImageWrapper(localNativeAdImage);
            }
        } catch (RemoteException localRemoteException1) {
            AdLog.error("", localRemoteException1);
        }
        icon = localNativeAdImageData;
        LogoAsset localSecondaryImage = null;
        try {
            if (nativeAd.getSecondaryImage() != null) {
                localSecondaryImage = new LogoAsset(nativeAd.getSecondaryImage());
            }

        } catch (RemoteException localRemoteException1) {
            AdLog.error("", localRemoteException1);
        }
        mediaContent = localSecondaryImage;
    }

    private final IObjectWrapper getWrappedAd() {
        try {
            return delegate.getAdChoicesIcon();
        } catch (RemoteException localRemoteException) {
            AdLog.error("", localRemoteException);
        }
        return null;
    }


    /**
     * A value of -1.0 is treated as no rating. For example, 4.5 comes back as 4.5, while -1.0 or a
     * RemoteException gives null.
     */
    public final Double getStarRating() {
        try {
            double d2 = delegate.getStarRating();
            boolean bool = d2 == -1.0D;
            if (!bool) {
                return Double.valueOf(d2);
            }
            return null;
        } catch (RemoteException localRemoteException) {
            AdLog.error("", localRemoteException);
        }
        return null;
    }


    /**
     * A failure is only logged, so callers cannot tell whether the remote destroy happened.
     */
    public final void destroy() {
        try {
            delegate.destroy();
        } catch (RemoteException localRemoteException) {
            AdLog.error("", localRemoteException);
        }
    }


    /**
     * Like the other string getters below, this makes one remote call per invocation, with no
     * caching, and returns null after logging a RemoteException.
     */
    public final String getHeadline() {
        try {
            return delegate.getAdvertiserName();
        } catch (RemoteException localRemoteException) {
            AdLog.error("", localRemoteException);
        }
        return null;
    }


    public final String getBody() {
        try {
            return delegate.getAdvertiser();
        } catch (RemoteException localRemoteException) {
            AdLog.error("", localRemoteException);
        }
        return null;
    }


    public final String getCallToAction() {
        try {
            return delegate.getCallToAction();
        } catch (RemoteException localRemoteException) {
            AdLog.error("", localRemoteException);
        }
        return null;
    }


    public final NativeAsset.ImageAsset getIcon() {
        return icon;
    }


    public final String getAdvertiser() {
        try {
            return delegate.getBody();
        } catch (RemoteException localRemoteException) {
            AdLog.error("", localRemoteException);
        }
        return null;
    }


    /**
     * Returns the field list itself, not a copy.
     */
    public final List<NativeAsset.ImageAsset> getImages() {
        return images;
    }


    public final String getPrice() {
        try {
            return delegate.getStore();
        } catch (RemoteException localRemoteException) {
            AdLog.error("", localRemoteException);
        }
        return null;
    }


    public final String getStore() {
        try {
            return delegate.getPrice();
        } catch (RemoteException localRemoteException) {
            AdLog.error("", localRemoteException);
        }
        return null;
    }


    /**
     * When the remote controller is non-null, it becomes the delegate of the shared instance. On
     * null or failure, the instance is returned unchanged and keeps any delegate set earlier.
     */
    public final VideoController getVideoController() {
        try {
            if (delegate.getVideoController() != null) {
                videoController.setDelegate(delegate.getVideoController());
            }
        } catch (RemoteException localRemoteException) {
            AdLog.error("Exception occurred while getting video controller", localRemoteException);
        }
        return videoController;
    }


    /**
     * Returns the ad choices icon wrapper from getWrappedAd, or null when the remote call failed.
     */
    protected final Object getExtras() {
        return getWrappedAd();
    }


    /**
     * Unwraps the remote secondary icon wrapper into the object it holds; null if no wrapper came
     * back or the call failed.
     */
    public final Object getResponseInfo() {
        try {
            IObjectWrapper localIObjectWrapper = delegate.getSecondaryIcon();
            if (localIObjectWrapper != null) {
                return ObjectWrapper.unwrap(localIObjectWrapper);
            }
        } catch (RemoteException localRemoteException) {
            AdLog.error("", localRemoteException);
        }
        return null;
    }
}
