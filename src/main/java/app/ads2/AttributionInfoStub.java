/*
 * Server side of the attribution binder interface: a subclass supplies getImages and getText, and
 * dispatchTransaction maps incoming codes to them, writing the no-exception marker before each
 * result. asInterface converts a binder for callers, returning the local object when the binder
 * answers queryLocalInterface with one and a proxy otherwise.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseStub;

import java.util.List;

public abstract class AttributionInfoStub extends BaseStub implements AttributionInfo {
    public AttributionInfoStub() {
        super("com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
    }

    public static AttributionInfo asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
        return queryLocalInterface instanceof AttributionInfo ? (AttributionInfo) queryLocalInterface : new AttributionInfoProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Code 2 returns the text and code 3 the image list; any other code returns false,
        // reporting it as unhandled.
        if (i != 2) {
            if (i != 3) {
                return false;
            }
            List<NativeAdImage> images = getImages();
            parcel2.writeNoException();
            parcel2.writeList(images);
            return true;
        }
        String text = getText();
        parcel2.writeNoException();
        parcel2.writeString(text);
        return true;
    }
}
