/*
 * Provider that builds a new NativeAdController on each get() from eighteen injected providers. It
 * stores providers, not values, so each get() asks the providers again. Thirteen dependencies are
 * resolved with get() inside the call. The five adapter, delegate, instream and template providers
 * are passed wrapped with LazyProviders.lazy instead of being resolved there.
 */
package app.ads2;

import android.content.Context;

import java.util.concurrent.Executor;

public final class SharedServicesFactory implements Provider3 {
  /**
   * Each field holds a provider, not a value; values are taken only when get() builds a
   * controller.
   */
  private final Provider2<ComponentHolder2> componentHolderProvider;
  private final Provider2<Executor> executorProvider;
  private final Provider2<NativeAdData> nativeAdDataProvider;
  private final Provider2<ViewTracker> viewTrackerProvider;
  private final Provider2<AdViewPlacer> adViewPlacerProvider;
  private final Provider2<BaseConfig> baseConfigProvider;
  private final Provider2<AdFormatConfig> adFormatConfigProvider;
  private final Provider2<NativeAdAdapter3> nativeAdAdapter3Provider;
  private final Provider2<NativeAdDelegate> nativeAdDelegateProvider;
  private final Provider2<NativeAdAdapter4> nativeAdAdapter4Provider;
  private final Provider2<InstreamAdImpl> instreamAdProvider;
  private final Provider2<TemplateAdHolder> nativeAdModuleProvider;
  private final Provider2<ToggleController> toggleControllerProvider;
  private final Provider2<AdConfig> adConfigProvider;
  private final Provider2<VersionInfo> versionInfoProvider;
  private final Provider2<Context> contextProvider;
  private final Provider2<MediaContentHolder> mediaContentProvider;
  private final Provider2<CallbackRegistry> callbackRegistryProvider;

  /**
   * Private, so instances come through create. Each parameter is stored in the field of the same
   * type argument, and the distinct type arguments make most mix-ups a compile error.
   */
  private SharedServicesFactory(
      Provider2<ComponentHolder2> componentHolder,
      Provider2<Executor> provider2,
      Provider2<NativeAdData> nativeAdData,
      Provider2<ViewTracker> provider4,
      Provider2<AdViewPlacer> provider5,
      Provider2<BaseConfig> provider6,
      Provider2<AdFormatConfig> provider7,
      Provider2<NativeAdAdapter3> provider8,
      Provider2<NativeAdDelegate> provider9,
      Provider2<NativeAdAdapter4> nativeAdAdapter3,
      Provider2<InstreamAdImpl> provider11,
      Provider2<TemplateAdHolder> provider12,
      Provider2<ToggleController> provider13,
      Provider2<AdConfig> provider14,
      Provider2<VersionInfo> provider15,
      Provider2<Context> provider16,
      Provider2<MediaContentHolder> provider17,
      Provider2<CallbackRegistry> provider18) {
    this.componentHolderProvider = componentHolder;
    this.executorProvider = provider2;
    this.nativeAdDataProvider = nativeAdData;
    this.viewTrackerProvider = provider4;
    this.adViewPlacerProvider = provider5;
    this.baseConfigProvider = provider6;
    this.adFormatConfigProvider = provider7;
    this.nativeAdAdapter3Provider = provider8;
    this.nativeAdDelegateProvider = provider9;
    this.nativeAdAdapter4Provider = nativeAdAdapter3;
    this.instreamAdProvider = provider11;
    this.nativeAdModuleProvider = provider12;
    this.toggleControllerProvider = provider13;
    this.adConfigProvider = provider14;
    this.versionInfoProvider = provider15;
    this.contextProvider = provider16;
    this.mediaContentProvider = provider17;
    this.callbackRegistryProvider = provider18;
  }

  /**
   * Static factory that passes its arguments to the private constructor in the same positional
   * order; the order must stay aligned with the constructor's parameter list.
   */
  public static SharedServicesFactory create(
      Provider2<ComponentHolder2> provider1,
      Provider2<Executor> provider2,
      Provider2<NativeAdData> provider3,
      Provider2<ViewTracker> provider4,
      Provider2<AdViewPlacer> provider5,
      Provider2<BaseConfig> provider6,
      Provider2<AdFormatConfig> provider7,
      Provider2<NativeAdAdapter3> provider8,
      Provider2<NativeAdDelegate> provider9,
      Provider2<NativeAdAdapter4> adapter10,
      Provider2<InstreamAdImpl> provider11,
      Provider2<TemplateAdHolder> provider12,
      Provider2<ToggleController> provider13,
      Provider2<AdConfig> provider14,
      Provider2<VersionInfo> provider15,
      Provider2<Context> provider16,
      Provider2<MediaContentHolder> provider17,
      Provider2<CallbackRegistry> provider18) {
    return new SharedServicesFactory(
        provider1,
        provider2,
        provider3,
        provider4,
        provider5,
        provider6,
        provider7,
        provider8,
        provider9,
        adapter10,
        provider11,
        provider12,
            provider13,
            provider14,
            provider15,
            provider16,
            provider17,
        provider18);
  }

  @Override
  public final Object get() {
    return new NativeAdController(
        this.componentHolderProvider.get(),
        this.executorProvider.get(),
        nativeAdDataProvider.get(),
        viewTrackerProvider.get(),
        this.adViewPlacerProvider.get(),
        this.baseConfigProvider.get(),
        this.adFormatConfigProvider.get(),
        LazyProviders.lazy(this.nativeAdAdapter3Provider),
        LazyProviders.lazy(this.nativeAdDelegateProvider),
        LazyProviders.lazy(this.nativeAdAdapter4Provider),
        LazyProviders.lazy(this.instreamAdProvider),
        LazyProviders.lazy(this.nativeAdModuleProvider),
        this.toggleControllerProvider.get(),
        this.adConfigProvider.get(),
        this.versionInfoProvider.get(),
        this.contextProvider.get(),
        this.mediaContentProvider.get(),
        this.callbackRegistryProvider.get());
  }
}
