package app.search2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
 * The search screen's task against the stand-in site: a query gives its results, the site's
 * filters and the next page's token, and the next page continues from it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchLoaderTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void serveFromFolder() {
        STUBS.server().setRoot(folder.getRoot().toPath());
    }

    private void page(String query, String json) throws Exception {
        File file = new File(folder.getRoot(), "www.youtube.com/results?" + query);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static String video(String id, String title) {
        return "{\"videoRenderer\":{\"videoId\":\"" + id + "\",\"title\":{\"runs\":[{\"text\":\"" + title + "\"}]}}}";
    }

    @Test
    public void aQueryGivesResultsFiltersAndTheNextPage() throws Exception {
        page("search_query=cats&pbj=1", "[{\"response\":{"
                + "\"contents\":{\"twoColumnSearchResultsRenderer\":{\"primaryContents\":{\"sectionListRenderer\":{\"contents\":["
                + "{\"itemSectionRenderer\":{\"contents\":[" + video("aaaaaaaaaaa", "Cat one") + "," + video("bbbbbbbbbbb", "Cat two") + "]}},"
                + "{\"continuationItemRenderer\":{\"continuationEndpoint\":{\"continuationCommand\":{\"token\":\"NEXT\"}}}}]}}}},"
                + "\"header\":{\"searchHeaderRenderer\":{\"searchFilterButton\":{\"buttonRenderer\":{"
                + "\"text\":{\"runs\":[{\"text\":\"Filters\"}]},"
                + "\"command\":{\"openPopupAction\":{\"popup\":{\"searchFilterOptionsDialogRenderer\":{\"groups\":["
                + "{\"searchFilterGroupRenderer\":{\"title\":{\"runs\":[{\"text\":\"Type\"}]},\"filters\":["
                + "{\"searchFilterRenderer\":{\"label\":{\"runs\":[{\"text\":\"Video\"}]},\"navigationEndpoint\":{\"searchEndpoint\":{\"params\":\"EgIQAQ\"}}}}]}}]}}}}}}}}}}]");
        page("search_query=cats&pbj=1&ctoken=NEXT&continuation=NEXT", "[{\"response\":{\"onResponseReceivedCommands\":["
                + "{\"appendContinuationItemsAction\":{\"continuationItems\":[{\"itemSectionRenderer\":{\"contents\":["
                + video("ccccccccccc", "Cat three") + "," + video("ddddddddddd", "Cat four") + "]}}]}}]}}]");

        SearchRequest request = new SearchRequest(1);
        request.setKeyword("cats");
        ApiResponse first = new SearchLoader(RuntimeEnvironment.getApplication(), request).executeSync();

        assertTrue(first.getStatus());
        assertEquals(2, first.getSuccess().getNormalResults().size());
        assertEquals("Cat one", first.getSuccess().getNormalResults().get(0).getMediaWrapper().getMedia().getTitle());
        assertEquals("NEXT", first.getSuccess().getContinuationData());
        assertEquals("Type", first.getSuccess().getFiltersData().getFilters().get(0).getTitle());
        assertEquals("EgIQAQ", first.getSuccess().getFiltersData().getFilters().get(0).getFilterOptions().get(0).getApplicationInfo());

        request.setContinuationData("NEXT");
        ApiResponse next = new SearchLoader(RuntimeEnvironment.getApplication(), request).executeSync();
        assertTrue(next.getStatus());
        assertEquals("Cat three", next.getSuccess().getNormalResults().get(0).getMediaWrapper().getMedia().getTitle());
        assertNull(next.getSuccess().getContinuationData());
    }

    @Test
    public void aPageWithoutResultsIsAnError() throws Exception {
        page("search_query=nothing&pbj=1", "[{\"response\":{}}]");
        SearchRequest request = new SearchRequest(1);
        request.setKeyword("nothing");
        ApiResponse result = new SearchLoader(RuntimeEnvironment.getApplication(), request).executeSync();
        assertFalse(result.getStatus());
    }
}
