/*
 * Server side of the binder interface for a native ad mapper. asInterface returns an in-process
 * implementation when the binder has one and otherwise wraps the binder in a proxy.
 * dispatchTransaction maps each transaction code to one abstract getter or action that a subclass
 * implements, then writes a no-exception header followed by the result, if there is one. The codes
 * and the order of reads and writes form a wire contract with UnifiedNativeAdMapperProxy, so
 * changing any case breaks remote callers.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Binder stub for {@link UnifiedNativeAdMapper}. */
public abstract class UnifiedNativeAdMapperStub extends BaseStub implements UnifiedNativeAdMapper {

    public UnifiedNativeAdMapperStub() {
        // The descriptor string identifies this interface; asInterface looks it up with the same
        // string, so the two must stay equal.
        super("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
    }

    public static UnifiedNativeAdMapper asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy around nothing.
        if (binder == null) {
            return null;
        }
        IInterface local =
                binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
        // A local object found under the descriptor is used directly, avoiding parceling within
        // one process; any other binder gets a proxy that sends transactions across processes.
        return local instanceof UnifiedNativeAdMapper
                ? (UnifiedNativeAdMapper) local
                : new UnifiedNativeAdMapperProxy(binder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes run from 2 to 25 with no case for 1. Every handled case returns true after writing
        // its reply.
        switch (code) {
            case 2: {
                String headline = getHeadline();
                // The no-exception header goes before the value because the caller reads the
                // exception status first; writing the value first would shift every field the
                // caller reads.
                reply.writeNoException();
                reply.writeString(headline);
                return true;
            }
            case 3:
                List<?> images = getImages();
                reply.writeNoException();
                // writeList parcels each element by its runtime type, so the image objects must be
                // types Parcel can write.
                reply.writeList(images);
                return true;
            case 4: {
                String callToAction = getCallToAction();
                reply.writeNoException();
                reply.writeString(callToAction);
                return true;
            }
            case 5:
                IInterface logo = getLogo();
                reply.writeNoException();
                // Binder-type results such as the logo are written through ParcelUtils.writeBinder
                // instead of as plain values, so the receiving side can rebuild an interface from
                // them.
                ParcelUtils.writeBinder(reply, logo);
                return true;
            case 6: {
                String body = getBody();
                reply.writeNoException();
                reply.writeString(body);
                return true;
            }
            case 7: {
                String advertiser = getAdvertiser();
                reply.writeNoException();
                reply.writeString(advertiser);
                return true;
            }
            case 8: {
                double stars = getStarRating();
                reply.writeNoException();
                reply.writeDouble(stars);
                return true;
            }
            case 9: {
                String price = getPrice();
                reply.writeNoException();
                reply.writeString(price);
                return true;
            }
            case 10: {
                String store = getStore();
                reply.writeNoException();
                reply.writeString(store);
                return true;
            }
            case 11: {
                IInterface vc = getVideoController();
                reply.writeNoException();
                ParcelUtils.writeBinder(reply, vc);
                return true;
            }
            case 12: {
                IInterface icon = getIcon();
                reply.writeNoException();
                ParcelUtils.writeBinder(reply, icon);
                return true;
            }
            case 13: {
                IInterface choices = getAdChoicesContent();
                reply.writeNoException();
                ParcelUtils.writeBinder(reply, choices);
                return true;
            }
            case 14: {
                IInterface mediaView = getMediaView();
                reply.writeNoException();
                ParcelUtils.writeBinder(reply, mediaView);
                return true;
            }
            case 15: {
                IInterface iconWrapper = getIconWrapper();
                reply.writeNoException();
                ParcelUtils.writeBinder(reply, iconWrapper);
                return true;
            }
            case 16: {
                Bundle extras = getExtras();
                reply.writeNoException();
                // The extras bundle goes through ParcelUtils.writeBundle rather than
                // Parcel.writeBundle, so the caller must read it back with the matching helper.
                ParcelUtils.writeBundle(reply, extras);
                return true;
            }
            case 17: {
                boolean hasVideo = hasVideoContent();
                reply.writeNoException();
                // Booleans go through ParcelUtils.writeBoolean, so the caller must read them back
                // with the same helper's encoding.
                ParcelUtils.writeBoolean(reply, hasVideo);
                return true;
            }
            case 18: {
                boolean override = getOverrideImpressionRecording();
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, override);
                return true;
            }
            case 19: {
                // Actions with no result reply with only the no-exception header.
                recordImpression();
                reply.writeNoException();
                return true;
            }
            case 20:
                // The argument arrives as a strong binder and is turned back into an
                // IObjectWrapper before being passed to handleClick.
                handleClick(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 21:
                // The three binders are read in the order the caller wrote them; Java evaluates
                // arguments left to right, so the first binder read becomes the first argument.
                trackViews(IObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                        IObjectWrapper.Stub.asInterface(data.readStrongBinder()),
                        IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 22:
                untrackView(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 23: {
                float time = getVideoCurrentTime();
                reply.writeNoException();
                // Video time, aspect ratio and duration are sent as floats, unlike the star
                // rating, which is sent as a double.
                reply.writeFloat(time);
                return true;
            }
            case 24: {
                float ratio = getVideoAspectRatio();
                reply.writeNoException();
                reply.writeFloat(ratio);
                return true;
            }
            case 25: {
                float duration = getVideoDuration();
                reply.writeNoException();
                reply.writeFloat(duration);
                return true;
            }
            default:
                // Returning false reports the code as not handled, so unknown codes are left to
                // whoever calls dispatchTransaction.
                return false;
        }
    }
}
