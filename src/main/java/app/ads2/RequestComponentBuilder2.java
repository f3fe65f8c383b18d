/*
 * Builder taking an ad listener module, an ad request options module and an OptionsSpec, each
 * setter returning the builder, and producing an AdLoaderComponent.
 */
package app.ads2;

public interface RequestComponentBuilder2 extends RequestComponentBuilder<AdLoaderComponent> {
    RequestComponentBuilder2 withAdListener(com.google.android.gms.internal.ads.AdListenerModule listener);

    RequestComponentBuilder2 withAdRequestOptions(com.google.android.gms.internal.ads.AdRequestModule options);

    RequestComponentBuilder2 withOptions(OptionsSpec optionsSpec);

    AdLoaderComponent build();
}
