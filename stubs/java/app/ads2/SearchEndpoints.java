// Stand-in for the ad SDK's flag of the search ads page path: nothing
// sets it here, so it reads its empty default.
package app.ads2;

public final class SearchEndpoints {
    public static final Flag<String> searchPath = Flag.stringFlag("gads:search_ads_path", "");
}
