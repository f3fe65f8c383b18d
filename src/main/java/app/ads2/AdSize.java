/*
 * Parcelable description of an ad slot size in dp and pixels, plus format flags. The context
 * constructor derives width, height and pixel values from RequestOptions and the screen's
 * DisplayMetrics, then builds the adString key; a request array with more than one entry also gets
 * one child size per entry. The factory methods build fixed sizes for special formats, and
 * writeToParcel writes each field under its own numbered tag.
 */
package app.ads2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import app.ads.RequestFactory;
import app.ads.RequestOptions;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import app.common.safeparcel.ParcelWriter;

public final class AdSize extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdSize> CREATOR = new ParcelableCreator();
    public boolean allowsAdaptive;
    public final AdSize[] childSizes;
    public boolean isAdaptive;
    public final boolean isAnchorAdaptive;
    public boolean isCustomAd;
    public final boolean isFluid;
    public boolean isHidden;
    public final boolean isNativeAd;
    private boolean isReward;
    /**
     * Width in dp as requested; -1 marks full width, which the context constructor turns into
     * pixels from the screen.
     */
    public final int width;
    public final int widthPixels;
    /**
     * Height in dp as requested; -2 marks a height that getHeightInDp chooses from the screen
     * height.
     */
    public final int height;
    public final int heightPixels;
    /**
     * Size key such as "320x50_mb" or "412x90_as"; it is written to the parcel and passed to
     * createNamedSession in toAdSize.
     */
    public final String adString;

    public AdSize() {
        this("interstitial_mb", 0, 0, true, 0, 0, null, false, false, false, false, false, false, false);
    }

    public AdSize(Context context, RequestOptions requestOptions) {
        this(context, new RequestOptions[] { requestOptions });
    }

    public AdSize(Context context, RequestOptions[] requestOptionsArray) {
        int widthInPixels;
        int widthDp;
        int heightDp;
        // Only the first entry sets this object's own size; when there are several entries, every
        // one of them, the first included, also becomes a child size.
        RequestOptions primaryOpts = requestOptionsArray[0];
        this.isFluid = false;
        this.isAnchorAdaptive = primaryOpts.isAnchorAdaptive();
        this.allowsAdaptive = RequestFactory.isPaused(primaryOpts);
        this.isAdaptive = RequestFactory.isLoaded(primaryOpts);
        // Anchor-adaptive requests ignore their own dimensions and take those of DEFAULT_BANNER.
        if (this.isAnchorAdaptive) {
            RequestOptions ref = RequestOptions.DEFAULT_BANNER;
            this.width = ref.getWidth();
            this.height = ref.getHeight();
        } else if (this.isAdaptive) {
            // Adaptive requests keep their width but take their height from
            // RequestFactory.getCount.
            this.width = primaryOpts.getWidth();
            this.height = RequestFactory.getCount(primaryOpts);
        } else {
            this.width = primaryOpts.getWidth();
            this.height = primaryOpts.getHeight();
        }
        boolean isFullWidth = this.width == -1;
        boolean isFullHeight = this.height == -2;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        if (isFullWidth) {
            GlobalServices.getAppSettings();
            // The pixel width is the full display width, less the navigation bar width only when
            // both screen checks pass.
            if (AdUtils.isSmallLandscapeScreen(context)) {
                GlobalServices.getAppSettings();
                if (AdUtils.isFullScreenDisplay(context)) {
                    widthInPixels = displayMetrics.widthPixels;
                    GlobalServices.getAppSettings();
                    widthInPixels -= AdUtils.getNavigationBarWidth(context);
                } else {
                    widthInPixels = displayMetrics.widthPixels;
                }
            } else {
                widthInPixels = displayMetrics.widthPixels;
            }
            this.widthPixels = widthInPixels;
            // Pixels are turned back into dp and rounded up unless the fraction is below 0.01:
            // 1080 px at density 2.625 is 411.43 dp, so widthDp becomes 412.
            double exactWidthDp = this.widthPixels / displayMetrics.density;
            widthDp = (int) exactWidthDp;
            if (exactWidthDp - widthDp >= 0.01) {
                widthDp++;
            }
        } else {
            widthDp = this.width;
            GlobalServices.getAppSettings();
            this.widthPixels = AdUtils.dpToPx(displayMetrics, this.width);
        }
        if (isFullHeight) {
            // For -2 the height becomes 32, 50 or 90 dp depending on screen height.
            heightDp = getHeightInDp(displayMetrics);
        } else {
            heightDp = this.height;
        }
        GlobalServices.getAppSettings();
        this.heightPixels = AdUtils.dpToPx(displayMetrics, heightDp);
        // A resolved full dimension gives a key built from the resolved dp values, such as
        // "412x90_as". Adaptive sizes use the stored width and height, anchor-adaptive uses a
        // fixed banner key, and any other size uses the request's own string.
        if (isFullWidth || isFullHeight) {
            this.adString = new StringBuilder(26).append(widthDp).append("x").append(heightDp).append("_as").toString();
        } else if (this.isAdaptive) {
            this.adString = new StringBuilder(26).append(this.width).append("x").append(this.height).append("_as").toString();
        } else {
            if (this.isAnchorAdaptive) {
                this.adString = "320x50_mb";
            } else {
                this.adString = primaryOpts.toString();
            }
        }
        
        // Each entry is measured on its own; a single request leaves childSizes null, and that
        // null is what the parcel writer receives.
        if (requestOptionsArray.length > 1) {
            this.childSizes = new AdSize[requestOptionsArray.length];
            for (int opt = 0; opt < requestOptionsArray.length; ++opt) {
                this.childSizes[opt] = new AdSize(context, requestOptionsArray[opt]);
            }
        } else {
            this.childSizes = null;
        }
        this.isNativeAd = false;
        this.isHidden = false;
        
    }

    /**
     * Field-by-field constructor for the factories; it stores the given values with no computation
     * or checks.
     */
    AdSize(String adString, int height, int heightPixels, boolean isFluid, int width, int widthPixels,
           AdSize[] childSizes, boolean isNativeAd, boolean isAnchorAdaptive, boolean isHidden, boolean isCustomAd,
           boolean isReward, boolean allowsAdaptive, boolean isAdaptive) {
        this.adString = adString;
        this.height = height;
        this.heightPixels = heightPixels;
        this.isFluid = isFluid;
        this.width = width;
        this.widthPixels = widthPixels;
        this.childSizes = childSizes;
        this.isNativeAd = isNativeAd;
        this.isAnchorAdaptive = isAnchorAdaptive;
        this.isHidden = isHidden;
        this.isCustomAd = isCustomAd;
        this.isReward = isReward;
        this.allowsAdaptive = allowsAdaptive;
        this.isAdaptive = isAdaptive;
    }

    public static AdSize createInterstitialSize() {
        // Key "320x50_mb" with isNativeAd set and every dimension zero.
        return new AdSize("320x50_mb", 0, 0, false, 0, 0, null, true, false, false, false, false, false, false);
    }

    public static int getHeightInPixels(DisplayMetrics displayMetrics) {
        // Turns the chosen dp height back into pixels with truncation: 90 dp at density 2.625
        // gives 236 px.
        return (int) (getHeightInDp(displayMetrics) * displayMetrics.density);
    }

    public static int getWidthInPixels(DisplayMetrics displayMetrics) {
        return displayMetrics.widthPixels;
    }

    private static int getHeightInDp(DisplayMetrics displayMetrics) {
        // Screen height in dp, truncated, picks the band: up to 400 gives 32, up to 720 gives 50,
        // anything above gives 90. For example, 1920 px at density 2.625 is 731 dp, so the result
        // is 90.
        int heightDp = (int) (displayMetrics.heightPixels / displayMetrics.density);
        if (heightDp <= 400) {
            return 32;
        }
        return heightDp <= 720 ? 50 : 90;
    }

    public static AdSize createRewardSize() {
        return new AdSize("reward_mb", 0, 0, true, 0, 0, null, false, false, false, false, false, false, false);
    }

    public static AdSize createInterstitialFullSize() {
        // Interstitial key with isReward set; no other factory here sets isReward.
        return new AdSize("interstitial_mb", 0, 0, false, 0, 0, null, false, false, false, false, true, false, false);
    }

    public static AdSize createInvalidSize() {
        return new AdSize("invalid", 0, 0, false, 0, 0, null, false, false, false, true, false, false, false);
    }

    public final RequestOptions toAdSize() {
        // Rebuilds a RequestOptions from the stored dp width and height and the key; the full-size
        // markers -1 and -2 pass through unchanged, since only the pixel fields and the key hold
        // resolved values.
        return RequestFactory.createNamedSession(this.width, this.height, this.adString);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Tags 2 to 15 identify the fields, so the reading side must use the same numbers; the
        // position that beginHeader returns is handed back to endHeader to close the block.
        int start = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeString(parcel, 2, this.adString, false);
        ParcelWriter.writeInt(parcel, 3, this.height);
        ParcelWriter.writeInt(parcel, 4, this.heightPixels);
        ParcelWriter.writeBoolean(parcel, 5, this.isFluid);
        ParcelWriter.writeInt(parcel, 6, this.width);
        ParcelWriter.writeInt(parcel, 7, this.widthPixels);
        ParcelWriter.writeParcelableArray(parcel, 8, this.childSizes, flags, false);
        ParcelWriter.writeBoolean(parcel, 9, this.isNativeAd);
        ParcelWriter.writeBoolean(parcel, 10, this.isAnchorAdaptive);
        ParcelWriter.writeBoolean(parcel, 11, this.isHidden);
        ParcelWriter.writeBoolean(parcel, 12, this.isCustomAd);
        ParcelWriter.writeBoolean(parcel, 13, this.isReward);
        ParcelWriter.writeBoolean(parcel, 14, this.allowsAdaptive);
        ParcelWriter.writeBoolean(parcel, 15, this.isAdaptive);
        ParcelWriter.endHeader(parcel, start);
    }
}
