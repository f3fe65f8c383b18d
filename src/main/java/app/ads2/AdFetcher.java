/*
 * Single operation: turn an integer ad type and a URL into an AdRequestFilter for AdT.
 */
package app.ads2;

public interface AdFetcher<AdT> {

    AdRequestFilter<AdT> load(int adType, String url);

}
