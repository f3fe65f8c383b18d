/*
 * Serves one JSON search page from a temporary folder and runs SearchLoader synchronously,
 * expecting a failed status when the page's response holds no results.
 */
package app.search2;

import static org.junit.Assert.assertFalse;

import com.dalmera.rubbit.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.search.ApiResponse;
import app.search.SearchRequest;

/**
 * The search screen's task against the stand-in site: a page without results is an error (the
 * results, filters and paging are app.search4.SearchJobTest's, through the screen).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchLoaderTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void serveFromFolder() {
        // Each test points the shared stub server at its own folder.
        STUBS.server().setRoot(folder.getRoot().toPath());
    }

    private void page(String query, String json) throws Exception {
        // The file name is the host, then "results?" and the query string, so it must match the
        // URL the loader builds for the keyword.
        File file = new File(folder.getRoot(), "www.youtube.com/results?" + query);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aPageWithoutResultsIsAnError() throws Exception {
        // One-element array whose response object is empty, so the page carries no results.
        page("search_query=nothing&pbj=1", "[{\"response\":{}}]");
        SearchRequest request = new SearchRequest(1);
        request.setKeyword("nothing");
        // executeSync runs the loader on the test thread and returns its reply directly.
        ApiResponse result = new SearchLoader(RuntimeEnvironment.getApplication(), request).executeSync();
        assertFalse(result.getStatus());
    }
}
