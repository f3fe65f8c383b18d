/*
 * Converts Bundles to and from Parcel byte arrays and Base64 text. Each byte method obtains its
 * own Parcel and recycles it before returning, and the Base64 methods only wrap the byte methods.
 */
package app.bundle;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

public class BundleCodec {
    public static Bundle fromBase64(String base64) {
        return fromBytes(Base64.decode(base64, Base64.DEFAULT));
    }

    public static Bundle fromBytes(byte[] data) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        // Rewinds after unmarshall so that readBundle starts from the first byte, wherever
        // unmarshall left the position.
        parcel.setDataPosition(0);
        Bundle bundle = parcel.readBundle(BundleCodec.class.getClassLoader());
        parcel.recycle();
        return bundle;
    }

    public static String toBase64(Bundle bundle) {
        return Base64.encodeToString(toBytes(bundle), Base64.DEFAULT);
    }

    public static byte[] toBytes(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        byte[] data = parcel.marshall();
        parcel.recycle();
        return data;
    }

}
