package app.ads2;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;

// Stand-in for the ad SDK's banner ad of a web view (not in the first commit): what
// BannerAdControllerFactory builds from its ten providers; the banner's ad manager is made lazily.
public final class BannerAdController {
    final ComponentHolder2 componentHolder;
    final Context context;
    final AdViewState adViewState;
    final View view;
    final AdWebView adWebView;
    final VideoControllerProvider videoController;
    final AdFormatConfig adFormatConfig;
    final EventDispatcher eventDispatcher;
    final ValueProvider2<PublisherAdView> adManager;
    final Executor executor;

    BannerAdController(ComponentHolder2 componentHolder, Context context, AdViewState adViewState, View view,
            AdWebView adWebView, VideoControllerProvider videoController, AdFormatConfig adFormatConfig,
            EventDispatcher eventDispatcher, ValueProvider2<PublisherAdView> adManager, Executor executor) {
        this.componentHolder = componentHolder;
        this.context = context;
        this.adViewState = adViewState;
        this.view = view;
        this.adWebView = adWebView;
        this.videoController = videoController;
        this.adFormatConfig = adFormatConfig;
        this.eventDispatcher = eventDispatcher;
        this.adManager = adManager;
        this.executor = executor;
    }
}
