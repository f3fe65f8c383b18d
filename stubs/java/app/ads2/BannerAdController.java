package app.ads2;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;

// Stand-in for the ad SDK's banner ad of a web view: what
// BannerAdControllerFactory builds from its ten providers. Nothing in the first commit reads any of
// them back, so none is kept.
public final class BannerAdController {
    BannerAdController(ComponentHolder2 componentHolder, Context context, AdViewState adViewState, View view,
            AdWebView adWebView, VideoControllerProvider videoController, AdFormatConfig adFormatConfig,
            EventDispatcher eventDispatcher, ValueProvider2<PublisherAdView> adManager, Executor executor) {
    }
}
