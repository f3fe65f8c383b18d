/*
 * Collects ad request settings with defaults and turns them into an AdRequestParcel.
 */
package app.ads2;

import android.location.Location;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class RequestConfigBuilder {
    private long requestTimestamp = -1;
    private Bundle extras = new Bundle();
    private int legacyInt = -1;
    private List<String> testDeviceIds = new ArrayList();
    private boolean manualImpressionsEnabled = false;
    private int gender = -1;
    private boolean useCustomUi = false;
    private String contentUrl = null;
    private ParcelableString contentInfo = null;
    private Location location = null;
    private String publisherId = null;
    private Bundle customTargeting = new Bundle();
    private Bundle publisherExtras = new Bundle();
    private List<String> keywords = new ArrayList();
    private String mediationTag = null;
    private String sessionId = null;
    private boolean debugEnabled = false;
    private int flags = -1;
    private String contentTitle = null;
    private List<String> categoryExclusions = new ArrayList();

    /**
     * build reads the timestamp, extras, legacyInt, test device ids, gender, custom targeting,
     * publisher extras, keywords, flags and category exclusions; every other parcel argument is a
     * literal false or null. The builder's own Bundle and List objects are passed as references,
     * so repeated builds receive the same instances.
     */
    public final AdRequestParcel build() {
        return new AdRequestParcel(8, this.requestTimestamp, this.extras, this.legacyInt, this.testDeviceIds, false, this.gender, false, null, null, null, null, this.customTargeting, this.publisherExtras, this.keywords, null, null, false, null, this.flags, null, this.categoryExclusions);
    }
}
