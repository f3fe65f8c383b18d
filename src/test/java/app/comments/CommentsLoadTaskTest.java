/*
 * Feeds canned browse answers to CommentsLoadTask and runs it synchronously on a Media's comment
 * thread to check the parsed result. Each test installs its answer on the stub server before
 * building the task, because the task fetches the page when executeSync runs. One test checks
 * which comments survive and that a null token fails; the other checks how a shortened vote count
 * is expanded.
 */
package app.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.comments.data.CommentResponse;
import app.comments.data.CommentThread;
import app.media3.Media;

/**
 * The rules under the comments page (CommentsJobTest runs it through the screen): comments
 * missing their author are dropped; an answer without comment endpoints and an item without
 * comment data are errors.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsLoadTaskTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    /**
     * Builds one thread item; a null author drops the whole authorText field. A nonzero replies
     * value only sets replyCount and adds no replies continuation.
     */
    private static String comment(String id, String author, String text, int replies) {
        return "{\"commentThreadRenderer\":{\"comment\":{\"commentRenderer\":{\"commentId\":\"" + id + "\",\"replyCount\":" + replies
                + (author == null ? "" : ",\"authorText\":{\"simpleText\":\"" + author + "\"}")
                + ",\"authorThumbnail\":{\"thumbnails\":[{\"url\":\"https://img.example/a.jpg\"}]},"
                + "\"contentText\":{\"runs\":[{\"text\":\"" + text + "\"}]}}}}}";
    }

    @Test
    public void commentsWithoutAnAuthorAreDroppedAndAnItemWithoutATokenIsAnError() {
        // Every browse request gets this page: one item with an author and one without.
        STUBS.server().put("www.youtube.com/youtubei/v1/browse", "{\"onResponseReceivedEndpoints\":["
                + "{\"appendContinuationItemsAction\":{\"continuationItems\":["
                + comment("c1", "Ann", "Nice", 2) + "," + comment("c2", null, "Nobody", 0) + "]}}]}");
        Media media = new Media("aaaaaaaaaaa", "https://www.youtube.com/watch?v=aaaaaaaaaaa", "Youtube", "A video");
        media.setCommentsData("FIRST");

        CommentResponse result = new CommentsLoadTask(RuntimeEnvironment.getApplication(), new CommentThread(media)).executeSync();
        // Of the two items only Ann's survives, so the list holds exactly one.
        assertEquals(1, result.getSuccess().getComments().size());
        assertEquals("Ann", result.getSuccess().getComments().get(0).getAuthorName());

        // Without a comments token there is no page to ask for.
        media.setCommentsData(null);
        // A false status marks the failed response when the token is null.
        assertFalse(new CommentsLoadTask(RuntimeEnvironment.getApplication(), new CommentThread(media)).executeSync().getStatus());
    }

    @Test
    public void anAbbreviatedVoteCountGivesTheFullLikeCount() {
        STUBS.server().put("www.youtube.com/youtubei/v1/browse", "{\"onResponseReceivedEndpoints\":["
                + "{\"appendContinuationItemsAction\":{\"continuationItems\":["
                + comment("c3", "Bea", "Great", 0).replace("\"replyCount\":0", "\"replyCount\":0,\"voteCount\":{\"simpleText\":\"1.5K\"}")
                + "]}}]}");
        Media media = new Media("aaaaaaaaaaa", "https://www.youtube.com/watch?v=aaaaaaaaaaa", "Youtube", "A video");
        media.setCommentsData("FIRST");

        CommentResponse result = new CommentsLoadTask(RuntimeEnvironment.getApplication(), new CommentThread(media)).executeSync();
        assertEquals(1500, result.getSuccess().getComments().get(0).getLikeCount());
    }
}
