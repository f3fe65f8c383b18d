/*
 * Applies a fixed set of WebView options to the given WebSettings when called and always reports
 * true: app cache under the app cache directory, a named database path, DOM storage, and built-in
 * zoom without on-screen controls, with content access off.
 */
package app.ads2;

import android.content.Context;
import android.webkit.WebSettings;

import java.util.concurrent.Callable;

/**
 * Configures a provided {@link WebSettings} for app cache, database and DOM storage and zoom.
 */
final class WebSettingsConfigurer implements Callable<Boolean> {

  private final WebSettings webSettings;
  private final Context appContext;

  WebSettingsConfigurer(Context appContext, WebSettings webSettings) {
    this.appContext = appContext;
    this.webSettings = webSettings;
  }

  @Override
  public Boolean call() {
    Context context = appContext;
    WebSettings settings = webSettings;

    // The app cache is configured only when a cache directory is available; the remaining settings
    // apply either way.
    if (context.getCacheDir() != null) {
      settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
      settings.setAppCacheMaxSize(0);
      settings.setAppCacheEnabled(true);
    }
    settings.setDatabasePath(context.getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath());
    settings.setDatabaseEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setDisplayZoomControls(false);
    settings.setBuiltInZoomControls(true);
    settings.setSupportZoom(true);
    settings.setAllowContentAccess(false);
    return true;
  }
}
