package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConfigParcelCreator implements android.os.Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {
        // s is the end offset of this object's data, so the loop below reads only this object's
        // fields.
        int s = SafeParcelReader.validateObjectHeader(p);
        String urlSignal = null;
        String bypassUrls = null;
        ArrayList allowedUrls = null;
        ArrayList cookieAllowlist = null;
        boolean enableInternalReporting = false;
        boolean enableCookiesCapture = false;
        boolean enableNavigationHistoryCollection = false;
        boolean enableMaliciousDetection = false;
        // Any field missing from the parcel keeps its default: null for the strings and lists,
        // false for the flags.
        while (p.dataPosition() < s) {
            int parcelable = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(parcelable)) {
                case 2:
                    urlSignal = SafeParcelReader.createString(p, parcelable);
                    break;
                case 3:
                    bypassUrls = SafeParcelReader.createString(p, parcelable);
                    break;
                case 4:
                    enableInternalReporting = SafeParcelReader.readBoolean(p, parcelable);
                    break;
                case 5:
                    enableCookiesCapture = SafeParcelReader.readBoolean(p, parcelable);
                    break;
                case 6:
                    allowedUrls = SafeParcelReader.createStringList(p, parcelable);
                    break;
                case 7:
                    enableNavigationHistoryCollection = SafeParcelReader.readBoolean(p, parcelable);
                    break;
                case 8:
                    enableMaliciousDetection = SafeParcelReader.readBoolean(p, parcelable);
                    break;
                case 9:
                    cookieAllowlist = SafeParcelReader.createStringList(p, parcelable);
                    break;
                default:
                    // Skipping unknown ids lets a parcel that carries extra fields still be read.
                    SafeParcelReader.skipUnknownField(p, parcelable);
                    break;
            }
        }
        // This fails if the read position does not land exactly on s, so a bad field length is
        // caught here.
        SafeParcelReader.ensureAtEnd(p, s);
        // Constructor arguments follow field ids 2 through 9 in order, so a new field must go in
        // both the switch and this call.
        return new ClickConfig(urlSignal, bypassUrls, enableInternalReporting, enableCookiesCapture, allowedUrls, enableNavigationHistoryCollection, enableMaliciousDetection, cookieAllowlist);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed array for Parcelable.Creator callers that read arrays of ClickConfig.
        return new ClickConfig[size];
    }
}
