/*
 * Supplies ClientLoader with three ways to get a search banner ad manager for a context, ad size
 * and query: a remote loader call, a client API call, or an empty fallback.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.dynamic.ObjectWrapper;

final class SearchAdTask extends ClientLoader {
    private final BannerLoader builder;
    private final Context context;
    private final AdSize request;
    private final String query;

    SearchAdTask(BannerLoader builder, Context context, AdSize request, String query) {
        this.builder = builder;
        this.context = context;
        this.request = request;
        this.query = query;
    }

    @Override
    public final Object loadRemoteImpl() {
        return builder.loader.create(context, request, query, null, 3);
    }

    @Override
    public final Object loadFallback() {
        // The fallback logs under the search label and returns an EmptyAdManager, so the caller
        // still gets a non-null object.
        BannerLoader.logFallback(context, "search");
        return new EmptyAdManager();
    }

    @Override
    public final Object loadFromClientApi(ClientAdsService client) {
        // The context is wrapped with ObjectWrapper.wrap before the call, while the size and query
        // are passed as given.
        return client.createSearchBanner(ObjectWrapper.wrap(context), request, query, 201604000);
    }
}
