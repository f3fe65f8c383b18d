/*
 * Sets the timed state's active flag from the "render_in_browser" parameter whenever parameters
 * change; a missing or empty entry leaves the state unchanged.
 */
package app.ads2;

import android.text.TextUtils;

import java.util.Map;

public final class RenderInBrowserHandler implements ParamsListener {
  private final TimedState inBrowserSetter;

  public RenderInBrowserHandler(TimedState setter) {
    this.inBrowserSetter = setter;
  }

  @Override
  public final void onParamsChanged(Map<String, String> map) {
    String key = "render_in_browser";
    String value = map.get(key);
    if (!TextUtils.isEmpty(value)) {
      // parseBoolean does not throw: "true" in any letter case gives true and any other text gives
      // false. Exceptions thrown by setActive become an IllegalStateException.
      try {
        inBrowserSetter.setActive(Boolean.parseBoolean(value));
      } catch (Exception e) {
        throw new IllegalStateException("Invalid render_in_browser state");
      }
    }
  }
}
