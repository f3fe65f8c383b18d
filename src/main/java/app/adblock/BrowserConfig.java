/*
 * Keeps one shared browser settings object, made of an ad-blocker flag and an integer search
 * engine type. getInstance loads it lazily from CacheStore under a fixed key and falls back to
 * defaults when nothing is stored. The setters change only that in-memory object, so save must run
 * afterwards for a change to be written back, which happens asynchronously. The nested
 * SearchEngine turns the stored type into an icon resource and into search and image-search URLs.
 */
package app.adblock;

import android.content.Context;

import com.dalmera.rubbit.R;

import app.language.LanguageHelper;

import app.storage2.CacheStore;

import app.persistence.ColumnName;
import app.persistence.Persisted;

import okhttp3.HttpUrl;

public class BrowserConfig
{
    /**
     * Stays null until the first getInstance call; after that, every caller shares and changes
     * this same object.
     */
    private static BrowserConfig instance;

    @Persisted @ColumnName("enableAdBlocker")
    private boolean adBlockerEnabled;

    @Persisted @ColumnName("searchEngineType")
    private int searchEngineType;

    private BrowserConfig() {
    }

    /**
     * Runs only when the store has nothing under the key, so a first run starts with the blocker
     * off and type 0.
     */
    private static BrowserConfig createDefault()
    {
        BrowserConfig browserConfig = new BrowserConfig();

        browserConfig.adBlockerEnabled = false;
        browserConfig.searchEngineType = 0;

        return browserConfig;
    }

    public static BrowserConfig getInstance()
    {
        if (instance == null) {
            // The flag and key here must match the ones in save, or a saved config would never be
            // read back.
            instance = CacheStore.get(true, "BROWSER_CONFIG_CACHE_KEY", BrowserConfig.class);

            if (instance == null) {
                instance = createDefault();
            }
        }

        return instance;
    }

    public static void save()
    {
        // Writes whatever instance holds at this moment, so setter changes are lost across
        // restarts unless this runs after them.
        CacheStore.putAsync(true, "BROWSER_CONFIG_CACHE_KEY", instance, BrowserConfig.class, null);
    }


    /**
     * Builds a new SearchEngine from the stored int on each call, so earlier returned objects do
     * not follow a later setSearchEngineType.
     */
    public SearchEngine getSearchEngine()
    {
        return new SearchEngine(searchEngineType);
    }

    public boolean isAdBlockerEnabled()
    {
        return adBlockerEnabled;
    }


    public void setAdBlockerEnabled (boolean adBlockEnabled)
    {
        this.adBlockerEnabled = adBlockEnabled;
    }

    /**
     * There is no range check: a value outside 0 to 4 is stored as it is and gives an engine with
     * icon 0 and null URLs.
     */
    public void setSearchEngineType (int searchEngineType)
    {
        this.searchEngineType = searchEngineType;
    }


    public static class SearchEngine
    {
        private int type;
        private int iconRes;

        public SearchEngine(int type)
        {
            this.type = type;

            switch (type) {
                case 0: // Google
                    iconRes = R.drawable.d6;
                    break;
                case 1: // Bing
                    iconRes = R.drawable.cw;
                    break;
                case 2: // Yahoo
                    iconRes = R.drawable.ek;
                    break;
                case 3: // Baidu
                    iconRes = R.drawable.cv;
                    break;
                case 4: // DuckDuckGo
                    iconRes = R.drawable.d2;
                    break;
            }
        }

        public int getType()
        {
            return type;
        }

        public int getIconRes() 
        {
            return iconRes;
        }
        
        /**
         * The type picks both the base URL and the parameter names, and addQueryParameter encodes
         * the query. For example, type 1 with "red fox" gives q=red%20fox plus setlang set to the
         * selected language code. Types 3 and 4 send no language parameter.
         */
        public HttpUrl buildSearchUrl(Context context, String query)
        {
            switch (type) {
                case 0: // Google
                    return HttpUrl.parse("https://www.google.com/search")
                        .newBuilder()
                        .addQueryParameter("q", query)
                        .addQueryParameter("sourceid", "chrome-mobile")
                        .addQueryParameter("hl", LanguageHelper.getSelectedLanguageCode(context))
                        .build();
                case 2: // Yahoo
                    return HttpUrl.parse("https://search.yahoo.com/search")
                        .newBuilder()
                        .addQueryParameter("p", query)
                        .addQueryParameter("vl", "lang_" + LanguageHelper.getSelectedLanguageCode(context))
                        .build();
                case 1: // Bing
                    return HttpUrl.parse("https://www.bing.com/search")
                        .newBuilder()
                        .addQueryParameter("q", query)
                        .addQueryParameter("setlang", LanguageHelper.getSelectedLanguageCode(context))
                        .build();
                case 3: // Baidu
                    return HttpUrl.parse("http://www.baidu.com/s")
                        .newBuilder()
                        .addQueryParameter("wd", query)
                        .build();
                case 4: // DuckDuckGo
                    return HttpUrl.parse("https://duckduckgo.com")
                        .newBuilder()
                        .addQueryParameter("q", query)
                        .build();
            }

            return null;
        }

        /**
         * The query becomes the image_url parameter, so callers pass an image address rather than
         * search words; the same request is built for all five types.
         */
        public HttpUrl buildImageSearchUrl (Context context, String query)
        {
            // Every known engine uses Google's reverse image search
            switch (type) {
                case 0:
                case 2:
                case 1:
                case 3:
                case 4:
                    return HttpUrl.parse("https://images.google.com/searchbyimage")
                        .newBuilder()
                        .addQueryParameter("image_url", query)
                        .addQueryParameter("sourceid", "chrome-mobile")
                        .addQueryParameter("hl", LanguageHelper.getSelectedLanguageCode(context))
                        .build();
            }

            return null;
        }
    }
}
