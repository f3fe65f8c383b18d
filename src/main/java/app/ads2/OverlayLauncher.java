/*
 * Opens a full-screen ad overlay once settings arrive through apply. It first waits for the ad
 * creation result. It then either builds a fresh web view for the overlay, wired to the result's
 * listener dispatcher and renderer and loaded with the response HTML, or reuses the existing ad
 * view. The chosen view is marked ready and passed with the overlay settings to ArtworkInfo.start.
 */
package app.ads2;

import android.content.Context;

import ads.overlay.AdOverlayInfoParcel;

import ads.overlay.ArtworkInfo;
import ads.search.AdServiceLocator;
import ads.search.AppSettingsParcel;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Shows the ad in an overlay, creating a new ad view for it when the flag and the current view
 * allow it.
 */
final class OverlayLauncher implements SettingsCallback {

  private final Context context;
  private final AdLoaderFactory factory;
  private final AdRequestSnapshot requestInfo;
  private final VersionInfo versionInfo;
  private final AdResponse2 response;
  private final ListenableFuture<AdCreationResult> future;
  private final AdWebView adView;

  OverlayLauncher(
      Context context,
      AdLoaderFactory factory,
      AdRequestSnapshot requestInfo,
      VersionInfo versionInfo,
      AdResponse2 response,
      ListenableFuture<AdCreationResult> future,
      AdWebView adView) {
    this.context = context;
    this.factory = factory;
    this.requestInfo = requestInfo;
    this.versionInfo = versionInfo;
    this.response = response;
    this.future = future;
    this.adView = adView;
  }

  @Override
  public final void apply(boolean sendAudited, Context ctx) {
    AdWebView webView;
    // Blocks until the creation future completes; a failed future throws an unchecked exception
    // from here.
    AdCreationResult result = Futures.getUnchecked(this.future);

    try {
      // A new view is built only when the current view supports overlays and AdFlags.overlayFlag
      // is on; otherwise the existing view is used.
      if (this.adView.supportsOverlay()
          && GlobalServices.getStorage().get(AdFlags.overlayFlag).booleanValue()) {
        webView = this.factory.createAdDefault(requestInfo.responseInfo);
        AdViewHelper.attach(webView, result.getListenerDispatcher());
        TouchTracker tracker = new TouchTracker();
        tracker.attach(context, webView.getView());
        result.getRenderer().render(webView, true);
        webView.getWebViewClient().setLoadListener(new DismissCallback(tracker, webView));
        webView.getWebViewClient().addCompleteListener(OnCompleteAdapter.create(webView));
        webView.loadHtml(this.response.ad.baseUrl, this.response.ad.html, null);
      } else {
        webView = this.adView;
      }
    } catch (CacheException ex) {
      // A CacheException while building the new view stops the launch: no overlay is started, and
      // the existing view is not used as a fallback.
      AdLog.error("", ex);
      return;
    }

    webView.setReady(true);
    AdServiceLocator.getScreenState();
    // The second settings flag comes from the window visibility of the launcher's own context, not
    // from ctx.
    boolean active = ScreenState.isActivityWindowVisible(this.context);
    AppSettingsParcel settings = new AppSettingsParcel(
        false,
        active,
        false,
        0.0F,
        -1,
        sendAudited,
        this.response.isCustomCloseBlocked,
        this.response.isClosableAreaDisabled);
    AdServiceLocator.getOverlayStarter();
    // The overlay is started with ctx, the context passed to apply.
    ArtworkInfo.start(
        ctx,
        new AdOverlayInfoParcel(
            null,
            result.getAdConfig(),
            null,
            webView,
            this.response.orientation,
            this.versionInfo,
            this.response.debugDialogString,
            settings,
            this.response.ad.baseUrl,
            this.response.ad.html),
        true);
  }
}
