/*
 * Declares a chainable builder: each with method supplies one input and returns the builder, and
 * buildFactory produces the AdRendererFactory.
 */
package app.ads2;

public interface AdBuilderClient extends RequestComponentBuilder<AdRendererFactory> {
  AdBuilderClient withSignals(com.google.android.gms.internal.ads.AdListenerModule module);

  AdBuilderClient withRequest(com.google.android.gms.internal.ads.AdRequestModule request);

  AdBuilderClient withParams(PolicySpec policySpec);

  AdRendererFactory buildFactory();
}
