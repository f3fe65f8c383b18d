/*
 * Background step of a search ad load: it waits up to one second for the ad data future, builds
 * the search URL off the UI thread, and loads that URL into the WebView on the UI thread.
 */
package ads.search;

import android.os.AsyncTask;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.ads2.AdConfig;
import app.ads2.AdLog;

final class AdDataLoadTask extends AsyncTask<Void, Void, String>
{
    private final SearchAdWebView searchAd;

    AdDataLoadTask(SearchAdWebView searchAd) {
        this.searchAd = searchAd;
    }

    private String loadAdDataInBackground(final Void... array) {
        try {
            this.searchAd.adData = (AdConfig)this.searchAd.adDataFuture.get(1000L, TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException | ExecutionException | TimeoutException ex) {
            // On timeout, interrupt or a failed future, adData keeps its old value, so the URL is
            // still built, but without the ad data pass when adData is null.
            AdLog.error("", ex);
        }
        return this.searchAd.buildSearchUrl();
    }

    @Override
    protected final String doInBackground(final Void... array) {
        return this.loadAdDataInBackground(array);
    }

    @Override
    protected final void onPostExecute(final String s) {
        // webView is null once destroy has run, so a load that finishes after teardown is dropped
        // here.
        if (this.searchAd.webView != null && s != null) {
            this.searchAd.webView.loadUrl(s);
        }
    }
}
