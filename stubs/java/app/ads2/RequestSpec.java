// Stand-in for the ad SDK's ad request values: a copy of what the
// AdRequestBuilder2 of a RequestConfig collected, read through the getters AdRequestBuilder and
// AdViewController call. A test device is one whose hashed device id the builder holds.
package app.ads2;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RequestSpec {
    private final Set<String> keywords;
    private final Bundle networkExtras;
    private final Map<Class<Object>, Object> legacyNetworkExtras;
    private final Set<String> testDeviceIds;
    private final Bundle customTargeting;
    private final Set<String> categoryExclusions;
    private final List<String> neighboringContentUrls;
    private final Date birthday;
    private final int gender;
    private final String contentUrl;
    private final Location location;
    private final boolean manualImpressionsEnabled;
    private final String publisherProvidedId;
    private final int tagForChildDirectedTreatment;
    private final int tagForUnderAgeOfConsent;
    private final String requestAgent;
    private final String maxAdContentRating;
    private final boolean designedForFamilies;

    public RequestSpec(AdRequestBuilder2 builder) {
        this.keywords = Collections.unmodifiableSet(new HashSet<>(builder.keywords));
        this.networkExtras = new Bundle(builder.networkExtras);
        this.legacyNetworkExtras = Collections.unmodifiableMap(new HashMap<>(builder.customTargeting));
        this.testDeviceIds = Collections.unmodifiableSet(new HashSet<>(builder.contentKeys));
        this.customTargeting = new Bundle(builder.pluginExtras);
        this.categoryExclusions = Collections.unmodifiableSet(new HashSet<>(builder.deviceIds));
        this.neighboringContentUrls = Collections.unmodifiableList(new ArrayList<>(builder.tagList));
        this.birthday = builder.birthday;
        this.gender = builder.genderCode;
        this.contentUrl = builder.contentUrl;
        this.location = builder.location;
        this.manualImpressionsEnabled = builder.debugEnabled;
        this.publisherProvidedId = builder.keywordsUrl;
        this.tagForChildDirectedTreatment = builder.tagForChild;
        this.tagForUnderAgeOfConsent = builder.maxAdContent;
        this.requestAgent = builder.requestAgent;
        this.maxAdContentRating = builder.publisherId;
        this.designedForFamilies = builder.testing;
    }

    public final Set<String> getKeywords() {
        return this.keywords;
    }

    public final Bundle getNetworkExtras() {
        return this.networkExtras;
    }

    public final Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return this.networkExtras.getBundle(adapterClass.getName());
    }

    /**
     * The network extras kept by their class, which AdViewController hands to its adapter creator.
     */
    public final Map<Class<Object>, Object> getSpecId() {
        return this.legacyNetworkExtras;
    }

    public final boolean isTestDevice(Context context) {
        return this.testDeviceIds.contains(AdUtils.getHashedAndroidId(context));
    }

    public final Bundle getCustomTargeting() {
        return this.customTargeting;
    }

    public final Set<String> getCategoryExclusions() {
        return this.categoryExclusions;
    }

    public final List<String> getNeighboringContentUrls() {
        return this.neighboringContentUrls;
    }

    public final Date getBirthday() {
        return this.birthday;
    }

    public final int getGender() {
        return this.gender;
    }

    public final String getContentUrl() {
        return this.contentUrl;
    }

    public final Location getLocation() {
        return this.location;
    }

    public final boolean isManualImpressionsEnabled() {
        return this.manualImpressionsEnabled;
    }

    public final String getPublisherProvidedId() {
        return this.publisherProvidedId;
    }

    public final int getTagForChildDirectedTreatment() {
        return this.tagForChildDirectedTreatment;
    }

    public final int getTagForUnderAgeOfConsent() {
        return this.tagForUnderAgeOfConsent;
    }

    public final String getRequestAgent() {
        return this.requestAgent;
    }

    public final String getMaxAdContentRating() {
        return this.maxAdContentRating;
    }

    public final boolean isDesignedForFamilies() {
        return this.designedForFamilies;
    }

    /**
     * The builder collects no search ad request or ad info, so these have none.
     */
    public final Object getSearchAdRequest() {
        return null;
    }

    public final Object getAdInfo() {
        return null;
    }
}
