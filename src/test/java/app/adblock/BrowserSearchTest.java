/*
 * Checks three browser helpers by calling them directly with the application context. It covers
 * the search URLs built for an engine index, the check for blank or app pages, and the Referer
 * header on media info built for a direct video link.
 */
package app.adblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalmera.rubbit.R;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media3.DownloadExtraction;
import app.media3.LoginResult;
import app.media3.RequestHeader;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class BrowserSearchTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachEngineGetsTheQueryUnderItsOwnParameterAndImagesGoToTheReverseImageSearch() {
        HttpUrl google = new BrowserConfig.SearchEngine(0).buildSearchUrl(context, "funny cats");
        assertEquals("www.google.com", google.host());
        assertEquals("funny cats", google.queryParameter("q"));
        // Engines 2 and 3 put the query under p and wd instead of q.
        assertEquals("funny cats", new BrowserConfig.SearchEngine(2).buildSearchUrl(context, "funny cats").queryParameter("p"));
        assertEquals("funny cats", new BrowserConfig.SearchEngine(3).buildSearchUrl(context, "funny cats").queryParameter("wd"));
        // An index with no engine gives null, for text search and image search alike.
        assertNull(new BrowserConfig.SearchEngine(9).buildSearchUrl(context, "funny cats"));

        HttpUrl image = new BrowserConfig.SearchEngine(4).buildImageSearchUrl(context, "https://img.example/cat.jpg");
        assertEquals("images.google.com", image.host());
        // The whole image address goes into the image_url parameter.
        assertEquals("https://img.example/cat.jpg", image.queryParameter("image_url"));
        assertNull(new BrowserConfig.SearchEngine(9).buildImageSearchUrl(context, "https://img.example/cat.jpg"));
    }

    @Test
    public void blankAndStartPagesAreNotWebPages() {
        assertTrue(WebUtils.isBlankOrAppPage(context, null));
        // A whitespace-only string counts as blank, as do null and about:blank.
        assertTrue(WebUtils.isBlankOrAppPage(context, " "));
        assertTrue(WebUtils.isBlankOrAppPage(context, "about:blank"));
        assertTrue(WebUtils.isBlankOrAppPage(context, context.getString(R.string.pi)));
        assertFalse(WebUtils.isBlankOrAppPage(context, "https://video.example/"));
        // With a null context, even the string resource pi gives false.
        assertFalse(WebUtils.isBlankOrAppPage(null, context.getString(R.string.pi)));
    }

    @Test
    public void aDirectVideoFoundOnAPageIsFetchedWithThatPageAsReferer() {
        LoginResult result = WebUtils.buildMediaInfo(context, "https://video.example/watch", "clip", "https://cdn.example/clip.mp4");
        DownloadExtraction extraction = result.getSuccess().getExtractions().get(0);
        String referer = null;
        // Every header is scanned and the last Referer wins. If there is none, referer stays null
        // and the assert fails.
        for (RequestHeader header : extraction.getHeaders()) {
            if (header.getKey().equals("Referer")) {
                referer = header.getValue();
            }
        }
        assertEquals("https://video.example/watch", referer);
    }
}
