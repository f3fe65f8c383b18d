// Stand-in for the search ad view's WebViewClient: pages under the
// search base URL stay in the view; any other link is the ad's click, opened outside with its
// processed click URL.
package ads.search;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ItemList extends WebViewClient {
    private final SearchAdWebView owner;

    ItemList(SearchAdWebView owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(owner.buildBaseUrl())) {
            return false;
        }
        owner.openExternalUrl(owner.processClickUrl(url));
        return true;
    }
}
