/*
 * Immutable request settings, created only through the nested Builder because the constructor is
 * private. A new Builder starts with both treatment values at -1, a null publisher id and an empty
 * list of test device ids, and build passes those values on. No Builder setters are declared, so
 * build returns exactly those defaults.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestConfiguration {
    public static final List<String> CONTENT_RATINGS;
    private final int childDirectedTreatment;
    private final int underAgeOfConsent;
    private final String publisherId;
    private final List<String> testDeviceIds;

    private RequestConfiguration(int childDirectedTreatment, int underAgeOfConsent, String publisherId, List<String> testDeviceIds) {
        this.childDirectedTreatment = childDirectedTreatment;
        this.underAgeOfConsent = underAgeOfConsent;
        this.publisherId = publisherId;
        this.testDeviceIds = testDeviceIds;
    }

    public String getPublisherId() {
        // A null publisher id comes back as an empty string, so this getter never returns null.
        return this.publisherId == null ? "" : this.publisherId;
    }

    public int getChildDirectedTreatment() {
        return this.childDirectedTreatment;
    }

    public int getUnderAgeOfConsent() {
        return this.underAgeOfConsent;
    }

    public List<String> getTestDeviceIds() {
        // Returns a new list on each call, so changes a caller makes to it leave this
        // configuration's stored list unchanged.
        return new ArrayList(this.testDeviceIds);
    }

    static {
        // Arrays.asList returns a fixed-size list: set works on it, but add and remove throw.
        CONTENT_RATINGS = Arrays.asList("MA", "T", "PG", "G");
    }

    public static class Builder {
        private int childDirectedTreatment = -1;
        private int underAgeOfConsent = -1;
        private String publisherId = null;
        private final List<String> testDeviceIds = new ArrayList();

        public RequestConfiguration build() {
            // Stores the builder's own list rather than a copy; the copy made in getTestDeviceIds
            // is what keeps callers away from the stored list.
            return new RequestConfiguration(this.childDirectedTreatment, this.underAgeOfConsent, this.publisherId, this.testDeviceIds);
        }
    }
}
