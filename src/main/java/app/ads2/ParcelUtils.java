package app.ads2;

import android.os.Parcel;

/**
 * Reads the values the ad SDK's binder calls carry.
 */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    /**
     * A boolean travels as an int; any value but 0 is true.
     */
    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
