/*
 * Calls a remote INativeAdViewDelegate through its binder. Every setter and destroy goes out as a
 * one-way transaction, so the caller neither waits for the other side nor gets a reply or an
 * exception back. Only getAssetView waits for a reply, because it needs the asset view back. The
 * codes match NativeAdViewDelegateStub: 1 set asset, 2 get asset, 3 AdChoices, 4 destroy, 5
 * visibility, 6 overlay, 7 click handler, 8 media content, 9 tracking view.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class NativeAdViewDelegateProxy extends RemoteInterfaceBase implements NativeAdViewDelegate {
    
    NativeAdViewDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }
    
    @Override
    public final void setOverlayView(IObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(obtainAndWriteInterfaceToken, objectWrapper);
        transactOneway(6, obtainAndWriteInterfaceToken);
    }
    
    @Override
    public final void setAdChoicesView(IObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(obtainAndWriteInterfaceToken, objectWrapper);
        transactOneway(3, obtainAndWriteInterfaceToken);
    }
    
    @Override
    public final void setAssetView(String str, IObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        // The asset key goes before the view wrapper, the same order in which the stub reads them.
        obtainAndWriteInterfaceToken.writeString(str);
        ParcelUtils.writeStrongInterface(obtainAndWriteInterfaceToken, objectWrapper);
        transactOneway(1, obtainAndWriteInterfaceToken);
    }
    
    @Override
    public final void setTrackingView(IObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(obtainAndWriteInterfaceToken, objectWrapper);
        transactOneway(9, obtainAndWriteInterfaceToken);
    }
    
    @Override
    public final void setClickHandler(IObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(obtainAndWriteInterfaceToken, objectWrapper);
        transactOneway(7, obtainAndWriteInterfaceToken);
    }
    
    @Override
    public final IObjectWrapper getAssetView(String str) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        obtainAndWriteInterfaceToken.writeString(str);
        // Two-way, unlike the setters, because the asset view has to come back in the reply.
        Parcel transactForReply = transactForReply(2, obtainAndWriteInterfaceToken);
        IObjectWrapper OobjectWrapper_or_abstractwrapper = IObjectWrapper.Stub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return OobjectWrapper_or_abstractwrapper;
    }
    
    @Override
    public final void destroy() {
        // Destroy carries only the interface token, since it takes no arguments.
        transactOneway(4, obtainRequestParcel());
    }
    
    @Override
    public final void setMediaContent(MediaContent mediaContent) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        // The media content is sent as its binder, and the stub wraps it again on the other side.
        ParcelUtils.writeStrongInterface(obtainAndWriteInterfaceToken, mediaContent);
        transactOneway(8, obtainAndWriteInterfaceToken);
    }
    
    @Override
    public final void setViewVisibility(IObjectWrapper objectWrapper, int i) {
        Parcel obtainAndWriteInterfaceToken = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(obtainAndWriteInterfaceToken, objectWrapper);
        // The int follows the wrapper, matching the order in which the stub reads its two
        // arguments.
        obtainAndWriteInterfaceToken.writeInt(i);
        transactOneway(5, obtainAndWriteInterfaceToken);
    }
}
