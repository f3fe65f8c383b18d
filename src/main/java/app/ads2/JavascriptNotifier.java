/*
 * Exposes a notify method to page JavaScript that passes each received string to a StringFilter.
 */
package app.ads2;

import android.webkit.JavascriptInterface;

final class JavascriptNotifier {
    private final StringFilter filter;

    JavascriptNotifier(StringFilter stringFilter) {
        this.filter = stringFilter;
    }

    @JavascriptInterface
    public final void notify(String str) {
        this.filter.accepts(str);
    }
}
