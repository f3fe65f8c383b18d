/*
 * Builder for AdCreativeFactory. Each with-method takes one input and returns a builder so that
 * calls can be chained, and build produces the factory.
 */
package app.ads2;

public interface RequestBuilder2 extends RequestComponentBuilder<AdCreativeFactory> {

  RequestBuilder2 withRequestSpec(RequestSpec2 requestSpec);

  RequestBuilder2 withAdSettings(com.google.android.gms.internal.ads.AdListenerModule adSettings);

  RequestBuilder2 withCustomSettings(com.google.android.gms.internal.ads.AdRequestModule customSettings);

  AdCreativeFactory build();
}
