/*
 * Turns a RequestSpec into an AdRequestParcel. It reads the spec's targeting values, merges the
 * child-directed, under-age and content-rating settings with the global request configuration from
 * MobileAdsService, and records a class name found on the current stack. The static buildAdRequest
 * does all the work, and INSTANCE holds no state.
 */
package app.ads2;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import app.ads.RequestConfiguration;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

public final class AdRequestBuilder {
    public static final AdRequestBuilder INSTANCE = new AdRequestBuilder();

    protected AdRequestBuilder() {}

    public static AdRequestParcel buildAdRequest(Context context, RequestSpec spec) {
        Date date = spec.getBirthday();
        // A missing birthday becomes -1 rather than a timestamp.
        long time = date != null ? date.getTime() : -1L;
        String str = spec.getContentUrl();
        int i = spec.getGender();
        Set set = spec.getKeywords();
        // An empty keyword set is passed as null, not as an empty list; otherwise the set is
        // copied into a read-only list.
        List unmodifiableList = !set.isEmpty() ? Collections.unmodifiableList(new ArrayList(set)) : null;
        boolean testDevice = spec.isTestDevice(context);
        Location location = spec.getLocation();
        Bundle adMobExtras = spec.getNetworkExtrasBundle(AdMobAdapter.class);
        spec.getSearchAdRequest();
        boolean manualImpressions = spec.isManualImpressionsEnabled();
        String publisherProvidedId = spec.getPublisherProvidedId();
        spec.getAdInfo();
        Context applicationContext = context.getApplicationContext();
        String str2 = null;
        // Without an application context, the caller class stays null.
        if (applicationContext != null) {
            String packageName = applicationContext.getPackageName();
            GlobalServices.getAppSettings();
            // Passes the current thread's stack trace and the app's package name to
            // AdUtils.findCallerClass, and the result becomes a parcel field.
            str2 = AdUtils.findCallerClass(Thread.currentThread().getStackTrace(), packageName);
        }
        boolean designedForFamilies = spec.isDesignedForFamilies();
        RequestConfiguration settings = MobileAdsService.getInstance().getRequestSettings();
        // Each value is combined with the global setting, keeping the higher one.
        int childDirected = Math.max(spec.getTagForChildDirectedTreatment(), settings.getChildDirectedTreatment());
        int underAgeOfConsent = Math.max(spec.getTagForUnderAgeOfConsent(), settings.getUnderAgeOfConsent());
        // Picks whichever of the two ratings sits later in CONTENT_RATINGS. A value missing from
        // that list has index -1, so it loses to any listed value; with the list [A, B] and inputs
        // A and B, B wins.
        String contentRating = Collections.max(Arrays.asList(spec.getMaxAdContentRating(), settings.getPublisherId()), (o1, o2) -> {
            List<String> ratings = RequestConfiguration.CONTENT_RATINGS;
            return ratings.indexOf(o1) - ratings.indexOf(o2);
        });
        List<String> neighboringContentUrls = spec.getNeighboringContentUrls();
        // Category exclusions are always copied into a read-only list, so, unlike keywords, an
        // empty set gives an empty list rather than null.
        return new AdRequestParcel(8, time, adMobExtras, i, unmodifiableList, testDevice, childDirected, manualImpressions, publisherProvidedId, null, location, str, spec.getNetworkExtras(), spec.getCustomTargeting(), Collections.unmodifiableList(new ArrayList(spec.getCategoryExclusions())), spec.getRequestAgent(), str2, designedForFamilies, null, underAgeOfConsent, contentRating, neighboringContentUrls);
    }
}
