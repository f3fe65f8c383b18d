package app.ads2;

public final class SafeBrowsingFlags {
    private static Flag<String> safeBrowsingApiKey = Flag.stringFlag("gads:safe_browsing:api_key", "YOUR_SAFE_BROWSING_API_KEY");
    /**
     * Debug mode is false when nothing is stored under its key.
     */
    public static Flag<Boolean> safeBrowsingDebug = Flag.booleanFlag("gads:safe_browsing:debug", false);
}
