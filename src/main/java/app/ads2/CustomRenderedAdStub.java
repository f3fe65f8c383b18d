/*
 * Server side of the custom-rendered-ad binder interface: a subclass implements the five methods
 * and dispatchTransaction routes incoming codes to them, using the same numbering as the proxy.
 */
package app.ads2;

import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class CustomRenderedAdStub extends BaseStub implements CustomRenderedAd {
    public CustomRenderedAdStub() {
        super("com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Holds both string results: code 1 stores the template id and code 2 the custom data, and
        // both reach the shared write at the end.
        String templateId;
        if (i != 1) {
            if (i != 2) {
                // Codes 3 to 5 are commands with no result, so they write only the no-exception
                // marker; any other code returns false.
                if (i == 3) {
                    setContainerView(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                } else if (i == 4) {
                    destroy();
                } else if (i != 5) {
                    return false;
                } else {
                    recordImpression();
                }
                parcel2.writeNoException();
                return true;
            }
            templateId = getCustomData();
        } else {
            templateId = getTemplateId();
        }
        parcel2.writeNoException();
        parcel2.writeString(templateId);
        return true;
    }
}
