/*
 * Rebuilds an AppSettingsParcel from a SafeParcel. validateObjectHeader yields the object's end
 * position, each field header is then read and routed by id to a local, and the locals feed the
 * full constructor once the object is consumed. Ids 2 to 10 match writeToParcel.
 */
package ads.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppSettingsParcelCreator implements Parcelable.Creator<AppSettingsParcel> {
    @Override
    public final AppSettingsParcel createFromParcel(Parcel parcel) {
        // N is the absolute end offset of this object, not a field count, so the loop stops at the
        // object's boundary even if more data follows.
        int N = SafeParcelReader.validateObjectHeader(parcel);
        String settingsJson = null;
        boolean transparentBackground = false;
        float blurRadius = 0.0f;
        boolean customCloseBlocked = false;
        boolean fullscreenWhenTransparent = false;
        boolean blurBackground = false;
        boolean hideNavigation = false;
        boolean customCloseForced = false;
        // Fields absent from the parcel keep these defaults; the bitmap id stays 0 here, not the -1
        // the public constructor uses.
        int backgroundBitmapId = 0;

        // If an id appears twice, the later value overwrites the earlier one. Example: a parcel
        // holding only ids 3 and 8 yields hideNavigation and fullscreenWhenTransparent from the
        // data and every other field at its default.
        while (parcel.dataPosition() < N) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    transparentBackground = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    hideNavigation = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    settingsJson = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    blurBackground = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    blurRadius = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 7:
                    backgroundBitmapId = SafeParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    fullscreenWhenTransparent = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    customCloseBlocked = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    customCloseForced = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Unrecognized ids are skipped by their encoded length, so a parcel carrying
                    // extra fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        // Throws a parse exception if reading stopped anywhere other than exactly N.
        SafeParcelReader.ensureAtEnd(parcel, N);
        // Arguments follow the constructor order exactly: fullscreen, blocked, then forced.
        return new AppSettingsParcel(transparentBackground, hideNavigation, settingsJson, blurBackground, blurRadius, backgroundBitmapId, fullscreenWhenTransparent, customCloseBlocked, customCloseForced);
    }

    @Override
    public final AppSettingsParcel[] newArray(int size) {
        // Required by Parcelable.Creator for typed arrays; every slot starts null.
        return new AppSettingsParcel[size];
    }
}
