package ads.search;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AppSettingsParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AppSettingsParcel> CREATOR = new AppSettingsParcelCreator();
    public final boolean enableSignals;
    public final boolean enableAds;
    private final String settingsJson;
    public final boolean enableDebug;
    public final float sampleRate;
    public final int maxRetries;
    public final boolean enableCache;
    public final boolean enableTesting;
    public final boolean enableLogging;

    /**
     * Argument order must match the call in AppSettingsParcelCreator; swapping two booleans
     * compiles but mislabels the flags.
     */
    AppSettingsParcel(boolean returnStringFromNonNumber, boolean interrupted, String b64Guid, boolean requested, float aad, int handshakeRequest, boolean isNotLan, boolean disabled, boolean isHdType) {
        this.enableSignals = returnStringFromNonNumber;
        this.enableAds = interrupted;
        this.settingsJson = b64Guid;
        this.enableDebug = requested;
        this.sampleRate = aad;
        this.maxRetries = handshakeRequest;
        this.enableCache = isNotLan;
        this.enableLogging = disabled;
        this.enableTesting = isHdType;
    }

    /**
     * Fields not taken from arguments get fixed defaults: false, null, 0.0f and maxRetries -1.
     */
    public AppSettingsParcel(boolean cacheScherrorSCRIPT, boolean disablePliArg, boolean pbedExp2, float viewabilityEvent, int commitRntt, boolean tagForAdultContent, boolean strictMode, boolean colorMessage) {
        this(false, disablePliArg, null, false, 0.0f, -1, tagForAdultContent, strictMode, colorMessage);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field ids 2 to 10 must match the cases in AppSettingsParcelCreator, or values land in
        // the wrong fields when read back.
        int iStart = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBoolean(dest, 2, this.enableSignals);
        SafeParcelWriter.writeBoolean(dest, 3, this.enableAds);
        SafeParcelWriter.writeString(dest, 4, this.settingsJson, false);
        SafeParcelWriter.writeBoolean(dest, 5, this.enableDebug);
        SafeParcelWriter.writeFloat(dest, 6, this.sampleRate);
        SafeParcelWriter.writeInt(dest, 7, this.maxRetries);
        SafeParcelWriter.writeBoolean(dest, 8, this.enableCache);
        // Written in id order, which differs from field declaration order: logging is 9 and
        // testing is 10.
        SafeParcelWriter.writeBoolean(dest, 9, this.enableLogging);
        SafeParcelWriter.writeBoolean(dest, 10, this.enableTesting);
        // Must receive the start position returned by beginObjectHeader above.
        SafeParcelWriter.finishObjectHeader(dest, iStart);
    }
}
