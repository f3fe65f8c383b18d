package app.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.lanvolix.HomeFetchArgument;
import app.model.FeedItem;
import app.model.FeedPage;
import app.response2.ApiResponse;

/**
 * The home tab's task against the stand-in site: the home page's videos become feed cards, with
 * the token that pages on when the last card is shown; a page with nothing on it is an error.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedLoaderTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    private static ApiResponse load() {
        HomeFeedLoader loader = new HomeFeedLoader(RuntimeEnvironment.getApplication(), new HomeFetchArgument(null, null));
        loader.setUseCache(false);
        return loader.executeSync();
    }

    @Test
    public void theHomePagesVideosBecomeCardsWithTheNextPageToken() {
        STUBS.server().put("www.youtube.com/youtubei/v1/browse", "{\"contents\":{\"twoColumnBrowseResultsRenderer\":{\"tabs\":["
                + "{\"tabRenderer\":{\"selected\":true,\"content\":{\"richGridRenderer\":{\"contents\":["
                + "{\"richItemRenderer\":{\"content\":{\"videoRenderer\":{\"videoId\":\"aaaaaaaaaaa\",\"title\":{\"runs\":[{\"text\":\"Home video\"}]}}}}},"
                + "{\"continuationItemRenderer\":{\"trigger\":\"CONTINUATION_TRIGGER_ON_ITEM_SHOWN\","
                + "\"continuationEndpoint\":{\"continuationCommand\":{\"token\":\"NEXT\"}}}}]}}}}]}}}");
        ApiResponse result = load();

        assertTrue(result.getStatus());
        FeedPage page = (FeedPage) result.getSuccess();
        boolean found = false;
        for (FeedItem item : page.getFeedItems()) {
            found |= item.getHeroSectionItem() != null && "Home video".equals(item.getHeroSectionItem().getMediaWrapper().getMedia().getTitle());
        }
        assertTrue(found);
        assertEquals("NEXT", page.getContinuationData());

        STUBS.server().put("www.youtube.com/youtubei/v1/browse", "{}");
        assertFalse(load().getStatus());
    }
}
