/*
 * Reacts to parameter changes by reading "content_url_opted_out" and passing its boolean to
 * ConsentManager.setVisible. A missing key gives null, which Boolean.parseBoolean turns into
 * false.
 */
package app.ads2;

import java.util.Map;

public final class ContentOptOutListener implements ParamsListener {
  private ConsentManager consentManager;

  public ContentOptOutListener(ConsentManager manager) {
    this.consentManager = manager;
  }

  @Override
  public final void onParamsChanged(Map<String, String> params) {
    consentManager.setVisible(Boolean.parseBoolean(params.get("content_url_opted_out")));
  }
}
