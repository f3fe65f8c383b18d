/*
 * Interface for an object that hosts a view, loads and stops URLs, filters URL lists, posts
 * messages and can be destroyed.
 */
package app.ads2;

import android.view.View;

import java.util.Map;

public interface AdWebViewBridge {
  void attachView(View view);
  void destroy();
  String[] filterUrls(String[] urls);
  ClickConfig getSettings();
  boolean isDestroyed();
  void loadUrl(String url);
  void postMessage(String message, Map<String, String> map, int i);
  void stopLoading();
}
