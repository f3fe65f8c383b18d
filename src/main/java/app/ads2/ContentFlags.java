/*
 * Declares one boolean and five long flags, all assigned in the static initializer when the class
 * is first used. The fields are public and not final, so each read goes through whatever flag
 * object the field holds when get() is called.
 */
package app.ads2;

public final class ContentFlags {
    public static Flag<Long> contentAgeWeight;
    public static Flag<Boolean> enableContentFetching;
    public static Flag<Long> fingerprintNumber;
    public static Flag<Long> contentLengthWeight;
    public static Flag<Long> minContentLength;
    public static Flag<Long> sleepSec;

    static {
        contentAgeWeight = Flag.longFlag("gads:content_age_weight", 1L);
        enableContentFetching = Flag.booleanFlag("gads:enable_content_fetching", true);
        fingerprintNumber = Flag.longFlag("gads:fingerprint_number", 10L);
        contentLengthWeight = Flag.longFlag("gads:content_length_weight", 1L);
        minContentLength = Flag.longFlag("gads:min_content_len", 11L);
        sleepSec = Flag.longFlag("gads:sleep_sec", 10L);
    }
}
