/*
 * Sets the AdWebView's custom close flag to true only when "custom_close" is exactly "1", and to
 * false otherwise, including when the key is missing.
 */
package app.ads2;

import java.util.Map;

final class CustomCloseHandler
        implements EventListener2 {
    @Override
    public final void onEvent(Object paramObject, Map paramMap) {
        paramObject = (AdWebView) paramObject;
        boolean bool = "1".equals(paramMap.get("custom_close"));
        ((AdWebView) paramObject).setCustomClose(bool);
    }
}
