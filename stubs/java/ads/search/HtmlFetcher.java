// Stand-in for the collaborator of the ad SDK's service registry that AdServiceLocator holds as its
// HTML fetcher.
package ads.search;

import android.content.Context;

import app.ads2.StoreInfo;
import app.ads2.VersionInfo;

public final class HtmlFetcher {

    // AdEventHandler calls it only under the html_fetch_enabled flag (off by default); the first commit
    // names neither the page it fetches nor where the result goes, so nothing is fetched.
    public final void fetch(Context context, VersionInfo versionInfo, String requestId, StoreInfo storeInfo) {
    }
}
