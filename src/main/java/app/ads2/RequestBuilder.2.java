package app.ads2;

/**
 * Each with* call returns the builder, so options chain before build().
 */
public interface RequestBuilder extends RequestComponentBuilder<RequestComponent> {
    RequestBuilder withAdListener(com.google.android.gms.internal.ads.o0oOOo_2 listener);

    RequestBuilder withAdRequestOptions(com.google.android.gms.internal.ads.o00OO_2 options);

    RequestBuilder withOptions(OptionsSpec optionsSpec);

    RequestComponent build();
}
