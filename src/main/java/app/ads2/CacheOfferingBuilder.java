/*
 * Fluent builder contract for a CacheResult: each with method takes one request component and
 * returns the builder for chaining, and build3 produces the result.
 */
package app.ads2;

public interface CacheOfferingBuilder extends RequestComponentBuilder<CacheResult> {
    CacheOfferingBuilder withRequest(RequestSpec2 request);

    CacheOfferingBuilder withAdEvent(com.google.android.gms.internal.ads.AdRequestModule adEvent);

    CacheOfferingBuilder withTarget(ValueHolder holder);

    CacheResult build3();

    CacheOfferingBuilder withOptions(OptionsSpec options);

    CacheOfferingBuilder withPolicy(PolicySpec policy);

    CacheOfferingBuilder withCallback(com.google.android.gms.internal.ads.AdListenerModule callback);
}
