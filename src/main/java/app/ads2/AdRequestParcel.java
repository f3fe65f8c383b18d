/*
 * An immutable ad request that crosses process boundaries as a safe parcel. The constructor takes
 * every field in parcel field-id order and replaces a null in three of them with an empty default.
 * writeToParcel emits each field under its numeric id between a header start and end, and CREATOR
 * rebuilds instances on the receiving side. equals and hashCode use the same set of fields, which
 * leaves out mediationConfig, so two requests that differ only there compare equal and hash alike.
 */
package app.ads2;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.common.client.ObjectHelper;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import app.common.safeparcel.ParcelWriter;

public final class AdRequestParcel extends AbstractSafeParcelable {
    /**
     * Reads instances back from a Parcel, so it has to key on the same field ids that
     * writeToParcel writes.
     */
    public static final Parcelable.Creator<AdRequestParcel> CREATOR = new AdRequestCreator();
    /**
     * Never null: the constructor turns a null argument into an empty Bundle, as it does for
     * publisherExtras and keywords.
     */
    public final Bundle extras;
    /**
     * Like legacyInt and requestTimestamp below, this deprecated field is still compared, hashed
     * and written, under ids 18, 4 and 2.
     */
    @Deprecated
    public final boolean legacyFlag;
    @Deprecated
    public final int legacyInt;
    @Deprecated
    public final long requestTimestamp;
    public final int versionCode;
    public final int gender;
    public final List<String> keywords;
    public final List<String> testDeviceIds;
    public final boolean manualImpressionsEnabled;
    public final boolean useCustomUi;
    public final int orientation;
    public final String contentUrl;
    public final String pageLanguage;
    public final String publisherId;
    public final String searchQuery;
    public final String mediationVersion;
    public final Bundle publisherExtras;
    /**
     * Unlike publisherExtras, stored as passed, so it may be null.
     */
    public final Bundle customTargeting;
    public final List<String> categoryExclusions;
    /**
     * The only field left out of equals and hashCode; it is still written as field 19.
     */
    public final StringPair2 mediationConfig;
    public final ParcelableString contentInfo;
    public final Location location;

    /**
     * Parameters run in the same order as the parcel ids 1 to 22 in writeToParcel. Only extras,
     * publisherExtras and keywords get empty defaults; every other reference argument, lists
     * included, is kept as passed, null included.
     */
    public AdRequestParcel(int versionCode, long requestTimestamp, Bundle extras, int legacyInt,
                          List<String> testDeviceIds, boolean manualImpressionsEnabled, int gender,
                          boolean useCustomUi, String contentUrl, ParcelableString contentInfo,
                          Location location, String publisherId, Bundle publisherExtras, 
                          Bundle customTargeting, List<String> categoryExclusions, String searchQuery,
                          String mediationVersion, boolean legacyFlag, StringPair2 mediationConfig,
                          int orientation, String pageLanguage, List<String> keywords) {
        this.versionCode = versionCode;
        this.requestTimestamp = requestTimestamp;
        this.extras = extras != null ? extras : new Bundle();
        this.legacyInt = legacyInt;
        this.testDeviceIds = testDeviceIds;
        this.manualImpressionsEnabled = manualImpressionsEnabled;
        this.gender = gender;
        this.useCustomUi = useCustomUi;
        this.contentUrl = contentUrl;
        this.contentInfo = contentInfo;
        this.location = location;
        this.publisherId = publisherId;
        this.publisherExtras = publisherExtras != null ? publisherExtras : new Bundle();
        this.customTargeting = customTargeting;
        this.categoryExclusions = categoryExclusions;
        this.searchQuery = searchQuery;
        this.mediationVersion = mediationVersion;
        this.legacyFlag = legacyFlag;
        this.mediationConfig = mediationConfig;
        this.orientation = orientation;
        this.pageLanguage = pageLanguage;
        this.keywords = keywords != null ? keywords : new ArrayList<>();
    }

    @Override
    public final boolean equals(Object o) {
        // instanceof is false for null, so null gives false; there is no same-reference shortcut,
        // so comparing an object with itself still walks every field.
        if (!(o instanceof AdRequestParcel)) {
            return false;
        }
        AdRequestParcel other = (AdRequestParcel) o;
        // Primitives use ==, and references go through ObjectHelper.equal; this field list matches
        // hashCode's argument list one for one.
        return versionCode == other.versionCode &&
                requestTimestamp == other.requestTimestamp &&
                ObjectHelper.equal(extras, other.extras) &&
                legacyInt == other.legacyInt &&
                ObjectHelper.equal(testDeviceIds, other.testDeviceIds) &&
                manualImpressionsEnabled == other.manualImpressionsEnabled &&
                gender == other.gender &&
                useCustomUi == other.useCustomUi &&
                ObjectHelper.equal(contentUrl, other.contentUrl) &&
                ObjectHelper.equal(contentInfo, other.contentInfo) &&
                ObjectHelper.equal(location, other.location) &&
                ObjectHelper.equal(publisherId, other.publisherId) &&
                ObjectHelper.equal(publisherExtras, other.publisherExtras) &&
                ObjectHelper.equal(customTargeting, other.customTargeting) &&
                ObjectHelper.equal(categoryExclusions, other.categoryExclusions) &&
                ObjectHelper.equal(searchQuery, other.searchQuery) &&
                ObjectHelper.equal(mediationVersion, other.mediationVersion) &&
                legacyFlag == other.legacyFlag &&
                orientation == other.orientation &&
                ObjectHelper.equal(pageLanguage, other.pageLanguage) &&
                ObjectHelper.equal(keywords, other.keywords);
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields that equals compares, in constructor order without
        // mediationConfig, so equal requests get equal hashes.
        return ObjectHelper.hashCode(versionCode, requestTimestamp, extras, legacyInt,
                testDeviceIds, manualImpressionsEnabled, gender, useCustomUi, contentUrl,
                contentInfo, location, publisherId, publisherExtras, customTargeting,
                categoryExclusions, searchQuery, mediationVersion, legacyFlag,
                orientation, pageLanguage, keywords);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here goes to endHeader after the last field, so every field write
        // has to stay between these two calls.
        int startPos = ParcelWriter.beginHeader(dest);
        // Ids 1 to 22 are what the reader matches values by; renumbering or reusing one would make
        // the reader assign values to the wrong fields.
        ParcelWriter.writeInt(dest, 1, versionCode);
        ParcelWriter.writeLong(dest, 2, requestTimestamp);
        ParcelWriter.writeBundle(dest, 3, extras, false);
        ParcelWriter.writeInt(dest, 4, legacyInt);
        ParcelWriter.writeStringList(dest, 5, testDeviceIds, false);
        ParcelWriter.writeBoolean(dest, 6, manualImpressionsEnabled);
        ParcelWriter.writeInt(dest, 7, gender);
        ParcelWriter.writeBoolean(dest, 8, useCustomUi);
        ParcelWriter.writeString(dest, 9, contentUrl, false);
        ParcelWriter.writeParcelable(dest, 10, contentInfo, flags, false);
        ParcelWriter.writeParcelable(dest, 11, location, flags, false);
        ParcelWriter.writeString(dest, 12, publisherId, false);
        ParcelWriter.writeBundle(dest, 13, publisherExtras, false);
        ParcelWriter.writeBundle(dest, 14, customTargeting, false);
        ParcelWriter.writeStringList(dest, 15, categoryExclusions, false);
        ParcelWriter.writeString(dest, 16, searchQuery, false);
        ParcelWriter.writeString(dest, 17, mediationVersion, false);
        ParcelWriter.writeBoolean(dest, 18, legacyFlag);
        ParcelWriter.writeParcelable(dest, 19, mediationConfig, flags, false);
        ParcelWriter.writeInt(dest, 20, orientation);
        ParcelWriter.writeString(dest, 21, pageLanguage, false);
        ParcelWriter.writeStringList(dest, 22, keywords, false);
        ParcelWriter.endHeader(dest, startPos);
    }
}
