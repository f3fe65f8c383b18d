/*
 * Immutable settings value that crosses process boundaries as a SafeParcel. writeToParcel emits
 * each field under a numeric id from 2 to 10, and AppSettingsParcelCreator reads those ids back
 * into the package-private full constructor, so ids on both sides must stay in step.
 */
package ads.search;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AppSettingsParcel extends AbstractSafeParcelable {
    /**
     * Android's Parcel machinery uses this to rebuild instances; it is the reader side of
     * writeToParcel.
     */
    public static final Parcelable.Creator<AppSettingsParcel> CREATOR = new AppSettingsParcelCreator();
    public final boolean transparentBackground;
    public final boolean hideNavigation;
    /**
     * Private and read here only by writeToParcel, so callers see it only after a parcel round
     * trip; it can be null, since the public constructor sets it so.
     */
    private final String settingsJson;
    public final boolean blurBackground;
    public final float blurRadius;
    public final int backgroundBitmapId;
    public final boolean fullscreenWhenTransparent;
    public final boolean customCloseForced;
    public final boolean customCloseBlocked;

    /**
     * Full constructor used by AppSettingsParcelCreator; customCloseBlocked comes before
     * customCloseForced, so swapping them at a call site silently flips the two flags.
     */
    AppSettingsParcel(boolean transparentBackground, boolean hideNavigation, String settingsJson, boolean blurBackground, float blurRadius, int backgroundBitmapId, boolean fullscreenWhenTransparent, boolean customCloseBlocked, boolean customCloseForced) {
        this.transparentBackground = transparentBackground;
        this.hideNavigation = hideNavigation;
        this.settingsJson = settingsJson;
        this.blurBackground = blurBackground;
        this.blurRadius = blurRadius;
        this.backgroundBitmapId = backgroundBitmapId;
        this.fullscreenWhenTransparent = fullscreenWhenTransparent;
        this.customCloseBlocked = customCloseBlocked;
        this.customCloseForced = customCloseForced;
    }

    /**
     * Fields not taken from arguments get fixed defaults: false, null, 0.0f and bitmap id -1.
     */
    public AppSettingsParcel(boolean transparentBackground, boolean hideNavigation, boolean blurBackground, float blurRadius, int backgroundBitmapId, boolean fullscreenWhenTransparent, boolean customCloseBlocked, boolean customCloseForced) {
        this(false, hideNavigation, null, false, 0.0f, -1, fullscreenWhenTransparent, customCloseBlocked, customCloseForced);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader reserves a length slot and returns its position; finishObjectHeader
        // back-fills the byte length so a reader can bound or skip the whole object.
        int iStart = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBoolean(dest, 2, this.transparentBackground);
        SafeParcelWriter.writeBoolean(dest, 3, this.hideNavigation);
        // With the last argument false, a null settingsJson writes no field at all, and the
        // creator then leaves it null.
        SafeParcelWriter.writeString(dest, 4, this.settingsJson, false);
        SafeParcelWriter.writeBoolean(dest, 5, this.blurBackground);
        SafeParcelWriter.writeFloat(dest, 6, this.blurRadius);
        SafeParcelWriter.writeInt(dest, 7, this.backgroundBitmapId);
        SafeParcelWriter.writeBoolean(dest, 8, this.fullscreenWhenTransparent);
        // Written in id order, which differs from field declaration order: customCloseBlocked is 9
        // and customCloseForced is 10.
        SafeParcelWriter.writeBoolean(dest, 9, this.customCloseBlocked);
        SafeParcelWriter.writeBoolean(dest, 10, this.customCloseForced);
        SafeParcelWriter.finishObjectHeader(dest, iStart);
    }
}
