/*
 * Declares a builder that takes an ad request options module and an ad listener module, then
 * produces an AdLoader2.
 */
package app.ads2;

public interface AdLoaderBuilder extends RequestComponentBuilder<AdLoader2> {
    AdLoaderBuilder withAdRequestOptions(com.google.android.gms.internal.ads.AdRequestModule options);

    AdLoaderBuilder withAdListener(com.google.android.gms.internal.ads.AdListenerModule listener);

    AdLoader2 build();
}
