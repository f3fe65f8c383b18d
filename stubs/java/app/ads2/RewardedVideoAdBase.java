/*
 * Each incoming code calls the matching abstract method. Codes that return a value write the
 * no-exception marker and then the value, and return at once. Every other known code falls through
 * to one shared no-exception reply, and an unknown code returns false. Both asInterface helpers
 * give null for a null binder, the local object when the binder's local interface has the right
 * type, and otherwise a proxy around the binder.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.BaseStub;

// Stand-in for the ad SDK's rewarded video ad stub: takes the IRewardedVideoAd calls that RewardedVideoAdProxy sends, by the same codes, and hands them to the InstreamAdInterface implementation.
public abstract class RewardedVideoAdBase extends BaseStub implements InstreamAdInterface {
    public RewardedVideoAdBase() {
        super("com.google.android.gms.ads.internal.reward.client.IRewardedVideoAd");
    }

    public static InstreamAdInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.reward.client.IRewardedVideoAd");
        return local instanceof InstreamAdInterface ? (InstreamAdInterface) local : new RewardedVideoAdProxy(binder);
    }

    private static JsEventHandler asSkuListener(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.reward.client.IRewardedAdSkuListener");
        return local instanceof JsEventHandler ? (JsEventHandler) local : new RewardedAdSkuListenerProxy(binder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                loadAd(ParcelUtils.readParcelable(data, LinkParcelable.CREATOR));
                break;
            case 2:
                show();
                break;
            case 3:
                setAdCallback(RewardedVideoListenerStub.asInterface(data.readStrongBinder()));
                break;
            case 5: {
                boolean loaded = isLoaded();
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, loaded);
                return true;
            }
            case 6:
                pause();
                break;
            case 7:
                resume();
                break;
            case 8:
                destroy();
                break;
            case 9:
                pauseWithContext(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 10:
                resumeWithContext(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 11:
                destroyWithContext(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 12: {
                String name = getAdapterClassName();
                reply.writeNoException();
                reply.writeString(name);
                return true;
            }
            case 13:
                setUserId(data.readString());
                break;
            case 14:
                setAdMetadataListener(AdMetadataListenerStub.asInterface(data.readStrongBinder()));
                break;
            case 15: {
                Bundle metadata = getAdMetadata();
                reply.writeNoException();
                ParcelUtils.writeReturnParcelable(reply, metadata);
                return true;
            }
            case 16:
                setEventHandler(asSkuListener(data.readStrongBinder()));
                break;
            case 17:
                setAppPackageName(data.readString());
                break;
            case 18:
                showWithContext(IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                break;
            case 19:
                setCustomData(data.readString());
                break;
            case 20: {
                boolean ready = isReady();
                reply.writeNoException();
                ParcelUtils.writeBoolean(reply, ready);
                return true;
            }
            case 21: {
                VersionInfo2 info = getVersionInfo();
                reply.writeNoException();
                ParcelUtils.writeStrongInterface(reply, info);
                return true;
            }
            case 34:
                setImmersiveMode(ParcelUtils.readBoolean(data));
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
