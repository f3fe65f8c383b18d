/*
 * Checks WatchHistoryTask against history-page JSON put on the StubServerRule server at the
 * history path. executeSync must turn the renderer tree into items with their options and a
 * continuation token, and turn the page's feed action buttons into page options. Each case
 * overwrites the same path, so executeSync sees only the latest body.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.feedback.ContinuationRequest;
import api.feedback.ContinuationResult;

/**
 * The watch history screen's task: the site's history page lists the played items, each offered
 * for removal, with the token of the next page; a page without items is an error.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchHistoryTaskTest {
    /**
     * One server is shared by both tests. Each put replaces the body the history path returns.
     */
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void playedItemsAreListedWithTheirRemovalAndTheNextPage() throws Exception {
        // One videoRenderer sits under tabs, tabRenderer, sectionListRenderer and
        // itemSectionRenderer. The sectionListRenderer's continuations hold the token "MORE",
        // which must come back as the continuation data.
        STUBS.server().put("www.youtube.com/feed/history", "[{\"response\":{\"contents\":{\"twoColumnBrowseResultsRenderer\":{\"tabs\":["
                + "{\"tabRenderer\":{\"content\":{\"sectionListRenderer\":{\"contents\":[{\"itemSectionRenderer\":{\"contents\":["
                + "{\"videoRenderer\":{\"videoId\":\"aaaaaaaaaaa\",\"title\":{\"runs\":[{\"text\":\"Watched\"}]},\"menu\":{}}}]}}],"
                + "\"continuations\":[{\"nextContinuationData\":{\"continuation\":\"MORE\"}}]}}}}]}}}}]");
        ContinuationResult result = new WatchHistoryTask(RuntimeEnvironment.getApplication(), new ContinuationRequest()).executeSync();

        assertTrue(result.getStatus());
        assertEquals(1, result.getSuccess().getItems().size());
        assertEquals("Watched", result.getSuccess().getItems().get(0).getMedia().getTitle());
        // The item's menu is empty, yet it must still get options, the last of which carries
        // button data whose "id" is "remove_from_watch_history".
        java.util.List<app.service.option.ServiceOption> options = result.getSuccess().getItems().get(0).getOptions();
        assertEquals("remove_from_watch_history", new org.json.JSONObject(
                options.get(options.size() - 1).getButtonServiceOption().getData()).optString("id"));
        assertEquals("MORE", result.getSuccess().getContinuationData());

        // A response with no contents must make executeSync report a false status instead of an
        // empty list.
        STUBS.server().put("www.youtube.com/feed/history", "[{\"response\":{}}]");
        assertFalse(new WatchHistoryTask(RuntimeEnvironment.getApplication(), new ContinuationRequest()).executeSync().getStatus());
    }

    @Test
    public void thePagesOptionsGoOnPastAButtonWithoutAFeedbackEndpoint() throws Exception {
        // The page has two feed buttons. The first confirms with only a signalServiceEndpoint, the
        // second with a feedbackEndpoint; the expected count of 2 means both become page options
        // and the first does not stop the scan.
        STUBS.server().put("www.youtube.com/feed/history", "[{\"response\":{\"contents\":{\"twoColumnBrowseResultsRenderer\":{\"tabs\":["
                + "{\"tabRenderer\":{\"content\":{\"sectionListRenderer\":{\"contents\":[{\"itemSectionRenderer\":{\"contents\":["
                + "{\"videoRenderer\":{\"videoId\":\"aaaaaaaaaaa\",\"title\":{\"runs\":[{\"text\":\"Watched\"}]},\"menu\":{}}}]}}]}}}}],"
                + "\"secondaryContents\":{\"browseFeedActionsRenderer\":{\"contents\":["
                + button("Pause watch history", "{\"signalServiceEndpoint\":{}}") + ","
                + button("Clear all watch history", "{\"feedbackEndpoint\":{\"feedbackToken\":\"CLEAR\",\"actions\":[{}]}}")
                + "]}}}}}}]");
        ContinuationResult result = new WatchHistoryTask(RuntimeEnvironment.getApplication(), new ContinuationRequest()).executeSync();

        assertTrue(result.getStatus());
        assertEquals(2, result.getSuccess().getOptions().size());
    }

    /** A feed action button whose confirm dialog's button has the service endpoint. */
    private static String button(String text, String serviceEndpoint) {
        // serviceEndpoint is spliced in raw and must itself be a JSON object literal. text is not
        // escaped, so it must not contain a quote.
        return "{\"buttonRenderer\":{\"text\":{\"runs\":[{\"text\":\"" + text + "\"}]},\"navigationEndpoint\":{\"confirmDialogEndpoint\":"
                + "{\"content\":{\"confirmDialogRenderer\":{\"confirmButton\":{\"buttonRenderer\":{\"serviceEndpoint\":" + serviceEndpoint + "}}}}}}}}";
    }
}
