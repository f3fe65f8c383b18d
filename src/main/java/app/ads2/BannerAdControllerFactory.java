/*
 * Injection factory for BannerAdController. get() resolves nine of its ten providers at call time
 * and hands them, with a lazy wrapper around the PublisherAdView provider, to the static create,
 * which only calls the constructor. A new controller is built on every get().
 */
package app.ads2;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;

public final class BannerAdControllerFactory implements Provider3 {
   private final Provider2<ComponentHolder2> componentHolderProvider;
   private final Provider2<Context> contextProvider;
   private final Provider2<AdViewState> adViewStateProvider;
   private final Provider2<View> viewProvider;
   private final Provider2<AdWebView> adWebViewProvider;
   private final Provider2<VideoControllerProvider> videoControllerProvider;
   private final Provider2<AdFormatConfig> adFormatConfigProvider;
   private final Provider2<EventDispatcher> eventDispatcherProvider;
   private final Provider2<PublisherAdView> lazyComponentProvider;
   private final Provider2<Executor> executorProvider;

   /**
    * Only stores the providers; none is called until get(), so building the factory creates no
    * dependencies.
    */
   public BannerAdControllerFactory(Provider2<ComponentHolder2> componentHolderProvider, Provider2<Context> contextProvider, Provider2<AdViewState> adViewStateProvider, Provider2<View> viewProvider, Provider2<AdWebView> adWebViewProvider, Provider2<VideoControllerProvider> videoControllerProvider, Provider2<AdFormatConfig> adFormatConfigProvider, Provider2<EventDispatcher> eventDispatcherProvider, Provider2<PublisherAdView> lazyComponentProvider, Provider2<Executor> executorProvider) {
      this.componentHolderProvider = componentHolderProvider;
      this.contextProvider = contextProvider;
      this.adViewStateProvider = adViewStateProvider;
      this.viewProvider = viewProvider;
      this.adWebViewProvider = adWebViewProvider;
      this.videoControllerProvider = videoControllerProvider;
      this.adFormatConfigProvider = adFormatConfigProvider;
      this.eventDispatcherProvider = eventDispatcherProvider;
      this.lazyComponentProvider = lazyComponentProvider;
      this.executorProvider = executorProvider;
   }

   /**
    * Takes values that are already resolved, so a controller can be built without any providers;
    * lazyComponent is the one argument that stays a ValueProvider2 rather than a resolved object,
    * and its value is produced only when the controller asks for it.
    */
   public static BannerAdController create(ComponentHolder2 componentHolder, Context context, AdViewState adViewState, View view, AdWebView adWebView, VideoControllerProvider videoController, AdFormatConfig adFormatConfig, EventDispatcher eventDispatcher, ValueProvider2<PublisherAdView> lazyComponent, Executor executor) {
      return new BannerAdController(componentHolder, context, adViewState, view, adWebView, videoController, adFormatConfig, eventDispatcher, lazyComponent, executor);
   }

   @Override
   public final Object get() {
      // lazyComponentProvider is the only provider not called here. It is passed on wrapped by
      // LazyProviders.lazy.
      return create(this.componentHolderProvider.get(), this.contextProvider.get(), this.adViewStateProvider.get(), this.viewProvider.get(), this.adWebViewProvider.get(), this.videoControllerProvider.get(), this.adFormatConfigProvider.get(), this.eventDispatcherProvider.get(), LazyProviders.lazy(this.lazyComponentProvider), this.executorProvider.get());
   }
}
