/*
 * Holds ad request parameters for a mediation adapter and answers the ExtendedAdInfo queries from
 * them. The constructor copies the scalar values and splits the raw tag list into plain tags and
 * name-to-boolean flags. The getters then read those fields, and several of them test the plain
 * tag list for particular one-character codes. Native ad options are built on demand from the
 * options parcel, and the parcel's version decides which of its fields are used.
 */
package app.ads2;

import android.location.Location;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ads.ImageOptions;
import app.ads.nativead.NativeAdOptions;
import mediation.ExtendedAdInfo;

/**
 * Implementation of {@link ExtendedAdInfo} holding the request parameters.
 */
public final class AdRequestParams implements ExtendedAdInfo {
    private final Date birthday;
    private final int gender;
    private final Set<String> keywords;
    private final Location location;
    private final boolean testDevice;
    private final int tagForChildDirected;
    private final AdOptionsParcel requestConfiguration;
    private final List<String> customTags;
    private final Map<String, Boolean> customFlags;
    private final boolean manualImpressionsEnabled;
    private final int versionCode;
    private final String contentUrl;

    /**
     * Creates a new instance. Entries of the form "custom:name:true" or
     * "custom:name:false" in {@code customTags} become flags; other entries
     * starting with "custom:" are ignored and the rest are kept as tags.
     */
    public AdRequestParams(
            Date birthday,
            int gender,
            Set<String> keywords,
            Location location,
            boolean testDevice,
            int tagForChildDirected,
            AdOptionsParcel requestConfiguration,
            List<String> customTags,
            boolean manualImpressionsEnabled,
            int versionCode,
            String contentUrl) {
        this.birthday = birthday;
        this.gender = gender;
        this.keywords = keywords;
        this.location = location;
        this.testDevice = testDevice;
        this.tagForChildDirected = tagForChildDirected;
        this.requestConfiguration = requestConfiguration;
        this.manualImpressionsEnabled = manualImpressionsEnabled;
        this.versionCode = versionCode;
        this.contentUrl = contentUrl;
        // Both collections are always created here, so the tag getters see an empty list rather
        // than null when no tags are given.
        this.customTags = new ArrayList<>();
        this.customFlags = new HashMap<>();
        if (customTags != null) {
            for (String ampTag : customTags) {
                if (!ampTag.startsWith("custom:")) {
                    this.customTags.add(ampTag);
                    continue;
                }
                // The limit of 3 keeps any later colons inside the value. For example,
                // "custom:a:b:true" splits into "custom", "a" and "b:true", which matches neither
                // word and is dropped. "custom:x" gives only 2 pieces and is skipped.
                String[] pieces = ampTag.split(":", 3);
                if (pieces.length != 3) {
                    continue;
                }
                // Only the exact lowercase words count, so "TRUE" is ignored. For a repeated name
                // the later entry wins, because put overwrites.
                if ("true".equals(pieces[2])) {
                    this.customFlags.put(pieces[1], true);
                } else if ("false".equals(pieces[2])) {
                    this.customFlags.put(pieces[1], false);
                }
            }
        }
    }

    @Override
    public final Set<String> getKeywords() {
        return keywords;
    }

    @Override
    public final Map<String, Boolean> getAssetVisibility() {
        return customFlags;
    }

    @Override
    public final boolean isBannerAd() {
        // Tests only the plain tags; no "custom:" entry can land in this list, because the loop
        // diverted all of them.
        return customTags != null && customTags.contains("3");
    }

    @Override
    public final int getAdCount() {
        // Returns the int passed to the constructor as tagForChildDirected, unchanged.
        return tagForChildDirected;
    }

    @Override
    public final boolean isRequestMultipleImages() {
        return customTags != null && customTags.contains("6");
    }

    @Override
    public final boolean isCustomClickEnabled() {
        // A single "6" tag turns this on together with isRequestMultipleImages and
        // isAdChoicesEnabled.
        return customTags != null
                && (customTags.contains("2") || customTags.contains("6"));
    }

    @Override
    @Deprecated
    public final boolean isDesignedForFamilies() {
        // Returns the constructor's manualImpressionsEnabled argument.
        return manualImpressionsEnabled;
    }

    @Override
    @Deprecated
    public final Date getBirthday() {
        return birthday;
    }

    @Override
    public final boolean isTestDevice() {
        return testDevice;
    }

    @Override
    public final NativeAdOptions getAdChoices() {
        NativeAdOptions.NativeAdOptionsBuilder builder;
        BooleanFlagsParcelable videoOptions;
        // Without a parcel this returns null; otherwise each call builds a new options object.
        if (requestConfiguration != null) {
            builder = new NativeAdOptions.NativeAdOptionsBuilder()
                    .setCustomControls(requestConfiguration.returnUrlsForImageAssets)
                    .setImageOrientation(requestConfiguration.imageOrientation)
                    .setRequestMultipleImages(requestConfiguration.requestMultipleImages);
            // At version 1 only the three base fields are copied, version 2 adds the placement,
            // and version 3 or higher also adds image options when videoOptions is non-null. For
            // example, version 2 with videoOptions set applies the placement and ignores the video
            // options.
            if (requestConfiguration.version >= 2) {
                builder.setAdChoicesPlacement(requestConfiguration.adChoicesPlacement);
            }
            if (requestConfiguration.version >= 3 && requestConfiguration.videoOptions != null) {
                videoOptions = requestConfiguration.videoOptions;
                builder.setImageOptions(new ImageOptions(videoOptions));
            }
            return builder.build();
        }
        return null;
    }

    @Override
    public final Location getLocation() {
        return location;
    }

    @Override
    public final boolean isAdChoicesEnabled() {
        // True when the plain tags hold "1" or "6".
        if (customTags != null && (customTags.contains("1") || customTags.contains("6"))) {
            return true;
        }
        return false;
    }

    @Override
    @Deprecated
    public final int getGender() {
        return gender;
    }
}
