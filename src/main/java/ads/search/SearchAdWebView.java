/*
 * Runs a search ad inside a WebView whose height starts at zero. The constructor starts fetching
 * ad data on a background executor and sets up the WebView. loadAd then stores the request and
 * starts AdDataLoadTask, which waits briefly for that data, builds the search URL and loads it
 * into the view. Click URLs are passed through processClickUrl using the same adData, and
 * parseHeight with setAdHeight resize the view from a URL's height parameter. destroy cancels both
 * background jobs and nulls webView, which every later step checks.
 */
package ads.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.Map;
import java.util.concurrent.Future;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import app.ads2.ServiceInterface;
import app.ads2.VersionInfo;
import app.ads2.ThreadPools;
import app.ads2.AdListenerBinder;
import app.ads2.VersionInfo2;
import app.ads2.ServiceInterface2;
import app.ads2.AppEventReceiver;
import app.ads2.GlobalServices;
import app.ads2.RemoteCallback;
import app.ads2.AdRequestParcel;
import app.ads2.AdCallbackListener;
import app.ads2.IAdCallbackListener;
import app.ads2.IVideoController;
import app.ads2.AdSize;
import app.ads2.AdInterface;
import app.ads2.AdUtils;
import app.ads2.SimpleMessageException;
import app.ads2.BooleanFlagsParcelable;
import app.ads2.CustomRenderedAdListener;
import app.ads2.SearchEndpoints;
import app.ads2.IntParcelable;
import app.ads2.ParcelableInt;
import app.ads2.RewardedVideoListener;
import app.ads2.AdConfig;
import app.ads2.AdManagerStub;
import app.ads2.AdLog;
import app.ads2.AdMetadataChangedListener;
import app.common.client.Preconditions;

/**
 * Banner that shows search ads in a WebView. Of the AdManagerStub members, only loading,
 * teardown, size, height and the ad listener do real work. Most other members throw
 * IllegalStateException or return fixed values.
 */
public final class SearchAdWebView extends AdManagerStub
{
    private final AdSize adSize;
    /**
     * Holds the query, pubId, host and extra parameters that buildSearchUrl and buildBaseUrl read.
     * loadAd refreshes it before each load.
     */
    private final AsyncLoader searchParams;
    final Context context;
    final VersionInfo adRequest;
    WebView webView;
    /**
     * Written on a background thread by AdDataLoadTask and read by processClickUrl and
     * buildSearchUrl. It stays null until the future delivers, so both methods handle null by
     * skipping the ad data step.
     */
    AdConfig adData;
    IAdCallbackListener adListener;
    /**
     * Submitted in the constructor, so the ad data fetch starts at construction rather than at
     * loadAd, and has time to finish within AdDataLoadTask's one-second wait.
     */
    final Future<AdConfig> adDataFuture;
    /**
     * Only the most recently started task is kept, so destroy cancels just that one.
     */
    private AsyncTask<Void, Void, String> loadTask;

    public SearchAdWebView(final Context context, final AdSize adSize, final String pubId, final VersionInfo adRequest) {
        this.context = context;
        this.adRequest = adRequest;
        this.adSize = adSize;
        this.webView = new WebView(context);
        this.adDataFuture = ThreadPools.defaultExecutor.submit(new SignalCallable(this));
        this.searchParams = new AsyncLoader(context, pubId);
        // A zero height keeps the view collapsed until setAdHeight is called again with a real
        // height.
        this.setAdHeight(0);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new ItemList(this));
        this.webView.setOnTouchListener(new TouchForwarder(this));
    }

    /**
     * Returns the input unchanged while adData is null. If processClickUri throws, uri keeps the
     * parsed input, so the result is the input string as re-serialized by Uri.
     */
    final String processClickUrl(final String s) {
        if (this.adData == null) {
            return s;
        }
        Uri uri = Uri.parse(s);
        try {
            uri = this.adData.processClickUri(uri, this.context, null, null);
        }
        catch (SimpleMessageException ex) {
            AdLog.error("Unable to process ad data", ex);
        }
        return uri.toString();
    }

    /**
     * Builds a plain ACTION_VIEW intent for the given URL and starts it from the context passed to
     * the constructor.
     */
    final void openExternalUrl(final String s) {
        final Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(s));
        this.context.startActivity(intent);
    }

    @Override
    public final String getMediationAdapterClassName() {
        return null;
    }

    @Override
    public final boolean isLoading() {
        return false;
    }

    @Override
    public final VersionInfo2 getAdMetadata() {
        return null;
    }

    @Override
    public final Bundle getAdExtras() {
        throw new IllegalStateException("Unused method");
    }

    @Override
    public final void resume() {
        Preconditions.checkMainThread("resume must be called on the main UI thread.");
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void setImmersive(final boolean b) {
        throw new IllegalStateException("Unused method");
    }

    @Override
    public final void setCallback(final AdListenerBinder adListenerBinder) {
    }

    @Override
    public final void destroy() {
        Preconditions.checkMainThread("destroy must be called on the main UI thread.");
        // Cancelling the AsyncTask means its onPostExecute is not called, so no URL loads into a
        // destroyed view.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        this.adDataFuture.cancel(true);
        this.webView.destroy();
        // Nulling the field is what marks the ad as torn down: loadAd rejects a null view,
        // setAdHeight returns early and AdDataLoadTask skips loading.
        this.webView = null;
    }

    @Override
    public final IVideoController getVideoController() {
        return null;
    }

    @Override
    public final void setAdSize(final AdSize adSize) {
        // Size is fixed by the constructor, so every call to this method throws.
        throw new IllegalStateException("AdSize must be set before initialization");
    }

    @Override
    public final void setPlacement(final String s) {
        throw new IllegalStateException("Unused method");
    }

    @Override
    public final void setManualImpressionsEnabled(final boolean b) {
    }

    @Override
    public final void setRemoteCallback(final RemoteCallback remoteCallback) {
        throw new IllegalStateException("Unused method");
    }

    @Override
    public final void clearAds() {
    }

    @Override
    public final void setFlags(final BooleanFlagsParcelable booleanFlagsParcelable) {
        throw new IllegalStateException("Unused method");
    }

    @Override
    public final void setUserId(final String s) {
        throw new IllegalStateException("Unused method");
    }

    @Override
    public final void setRenderedAdListener(final CustomRenderedAdListener customRenderedAdListener) {
        throw new IllegalStateException("Unused method");
    }

    @Override
    public final void setCallbackListener(final AdCallbackListener adCallbackListener) {
        throw new IllegalStateException("Unused method");
    }

    @Override
    public final AppEventReceiver getAppEventListener() {
        throw new IllegalStateException("getIAppEventListener not implemented");
    }

    @Override
    public final void setIntParcelable(final IntParcelable intParcelable) {
        throw new IllegalStateException("Unused method");
    }

    @Override
    public final void setAdCallback(final IAdCallbackListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public final IAdCallbackListener getAdCallback() {
        throw new IllegalStateException("getIAdListener not implemented");
    }

    @Override
    public final void setAppEventListener(final AppEventReceiver appEventListener) {
        throw new IllegalStateException("Unused method");
    }

    @Override
    public final void setParcelableInt(final ParcelableInt parcelableInt) {
        throw new IllegalStateException("Unused method");
    }

    @Override
    public final AdSize getAdSize() {
        return this.adSize;
    }

    @Override
    public final void setServiceInterface(final ServiceInterface serviceInterface) {
        throw new IllegalStateException("Unused method");
    }

    @Override
    public final boolean loadAd(final AdRequestParcel adRequestParcel) {
        // Fails once destroy has nulled webView, so a torn-down ad cannot be reloaded.
        Preconditions.checkNotNullWithMessage(this.webView, "This Search Ad has already been torn down");
        // The request must be stored before the task starts, because buildSearchUrl reads these
        // parameters on the background thread.
        this.searchParams.setRequest(adRequestParcel, this.adRequest);
        (this.loadTask = new AdDataLoadTask(this)).execute(new Void[0]);
        // Returns true as soon as the task is queued; the page load itself finishes later in
        // onPostExecute.
        return true;
    }

    @Override
    public final void setMetadataListener(final AdMetadataChangedListener adMetadataChangedListener) {
        throw new IllegalStateException("Unused method");
    }

    @Override
    public final void setOwnerService(final ServiceInterface2 serviceInterface2, final String s) {
        throw new IllegalStateException("Unused method");
    }

    @Override
    public final String getAdUnitId() {
        throw new IllegalStateException("getAdUnitId not implemented");
    }

    @Override
    public final void setAdInterface(final AdInterface adInterface) {
        throw new IllegalStateException("Unused method");
    }

    @Override
    public final void stopLoading() {
        throw new IllegalStateException("Unused method");
    }

    /**
     * Reads the height query parameter as dp and converts it to pixels. For example, height=50
     * gives dipToPixels(context, 50). A missing, empty or non-integer value such as height=abc
     * gives 0, which collapses the view.
     */
    final int parseHeight(final String s) {
        final String queryParameter = Uri.parse(s).getQueryParameter("height");
        if (TextUtils.isEmpty(queryParameter)) {
            return 0;
        }
        try {
            GlobalServices.getAppSettings();
            return AdUtils.dipToPixels(this.context, Integer.parseInt(queryParameter));
        }
        catch (NumberFormatException ex) {
            return 0;
        }
    }

    final void setAdHeight(final int n) {
        if (this.webView == null) {
            return;
        }
        // A width of -1 is MATCH_PARENT, so the view fills its parent's width, and n is the height
        // in pixels.
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, n);
        this.webView.setLayoutParams(layoutParams);
    }

    /**
     * Only the encoded query of the built Uri goes into the result. It holds query, pubId, each
     * entry from getParams, and any changes processUri makes. It is appended after "#" to
     * buildBaseUrl, so the result looks like base#query=...&pubId=...
     */
    final String buildSearchUrl() {
        final Uri.Builder builder = new Uri.Builder();
        builder.scheme("https://").appendEncodedPath(SearchEndpoints.searchPath.get());
        builder.appendQueryParameter("query", this.searchParams.getQuery());
        builder.appendQueryParameter("pubId", this.searchParams.getPubId());
        final Map<String, String> params = this.searchParams.getParams();
        for (final String s : params.keySet()) {
            builder.appendQueryParameter(s, params.get(s));
        }
        Uri uri = builder.build();
        // If processUri throws, the unprocessed uri is kept and the load goes on without ad data.
        if (this.adData != null) {
            try {
                uri = this.adData.processUri(uri, this.context);
            }
            catch (SimpleMessageException ex) {
                AdLog.error("Unable to process ad data", ex);
            }
        }
        final String buildBaseUrl = this.buildBaseUrl();
        final String encodedQuery = uri.getEncodedQuery();
        // The query parameters are passed in the URL fragment
        final StringBuilder sb = new StringBuilder(buildBaseUrl.length() + 1 + String.valueOf(encodedQuery).length());
        sb.append(buildBaseUrl).append("#").append(encodedQuery);
        return sb.toString();
    }

    final String buildBaseUrl() {
        String s;
        if (TextUtils.isEmpty(s = this.searchParams.getHost())) {
            s = "www.google.com";
        }
        final String path = SearchEndpoints.searchPath.get();
        final StringBuilder sb = new StringBuilder(8 + String.valueOf(s).length() + String.valueOf(path).length());
        sb.append("https://").append(s).append(path);
        return sb.toString();
    }

    @Override
    public final IObjectWrapper getWrappedView() {
        Preconditions.checkMainThread("getAdFrame must be called on the main UI thread.");
        // Wraps whatever webView holds, which is null after destroy.
        return ObjectWrapper.wrap(this.webView);
    }

    @Override
    public final void setDebugListener(final RewardedVideoListener adResponseCallback) {
        throw new IllegalStateException("Unused method");
    }

    @Override
    public final String getMediationVersion() {
        return null;
    }

    @Override
    public final void pause() {
        // Like resume, this only checks the thread; the WebView itself is not paused or resumed.
        Preconditions.checkMainThread("pause must be called on the main UI thread.");
    }

    @Override
    public final void showInterstitial() {
        throw new IllegalStateException("Unused method");
    }
}
