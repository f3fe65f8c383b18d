/*
 * Client side of the custom-rendered-ad binder interface: each method fills a parcel from
 * obtainRequestParcel and sends a numbered transaction, codes 1 to 5 matching
 * CustomRenderedAdStub's dispatch. The two getters wait for a reply, read one string and recycle
 * the reply before returning. The three commands go through transactOneway and read nothing back.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class CustomRenderedAdProxy extends RemoteInterfaceBase implements CustomRenderedAd {
    CustomRenderedAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
    }

    @Override
    public final String getTemplateId() {
        Parcel reply = transactForReply(1, obtainRequestParcel());
        String templateId = reply.readString();
        reply.recycle();
        return templateId;
    }

    @Override
    public final String getCustomData() {
        Parcel reply = transactForReply(2, obtainRequestParcel());
        String customData = reply.readString();
        reply.recycle();
        return customData;
    }

    @Override
    public final void setContainerView(IObjectWrapper objectWrapper) {
        Parcel parcel = obtainRequestParcel();
        ParcelUtils.writeStrongInterface(parcel, objectWrapper);
        transactOneway(3, parcel);
    }

    @Override
    public final void destroy() {
        transactOneway(4, obtainRequestParcel());
    }

    @Override
    public final void recordImpression() {
        transactOneway(5, obtainRequestParcel());
    }
}
