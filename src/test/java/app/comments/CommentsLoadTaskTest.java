package app.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
 * An item's comments from the stand-in site: the count, each comment with its replies count, the
 * next page's token; comments missing their author are dropped, and an item without comment data
 * is an error.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsLoadTaskTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    private static String comment(String id, String author, String text, int replies) {
        return "{\"commentThreadRenderer\":{\"comment\":{\"commentRenderer\":{\"commentId\":\"" + id + "\",\"replyCount\":" + replies
                + (author == null ? "" : ",\"authorText\":{\"simpleText\":\"" + author + "\"}")
                + ",\"authorThumbnail\":{\"thumbnails\":[{\"url\":\"https://img.example/a.jpg\"}]},"
                + "\"contentText\":{\"runs\":[{\"text\":\"" + text + "\"}]}}}}}";
    }

    @Test
    public void anItemsCommentsComeWithTheirCountRepliesAndNextPage() {
        STUBS.server().put("www.youtube.com/youtubei/v1/browse", "{\"onResponseReceivedEndpoints\":["
                + "{\"reloadContinuationItemsCommand\":{\"slot\":\"RELOAD_CONTINUATION_SLOT_HEADER\",\"continuationItems\":["
                + "{\"commentsHeaderRenderer\":{\"countText\":{\"runs\":[{\"text\":\"3\"}]}}}]}},"
                + "{\"reloadContinuationItemsCommand\":{\"slot\":\"RELOAD_CONTINUATION_SLOT_BODY\",\"continuationItems\":["
                + comment("c1", "Ann", "Nice", 2) + "," + comment("c2", null, "Nobody", 0) + "," + comment("c3", "Bob", "Fun", 0) + ","
                + "{\"continuationItemRenderer\":{\"continuationEndpoint\":{\"continuationCommand\":{\"token\":\"MORE\"}}}}]}}]}");
        Media media = new Media("aaaaaaaaaaa", "https://www.youtube.com/watch?v=aaaaaaaaaaa", "Youtube", "A video");
        media.setCommentsData("FIRST");

        CommentResponse result = new CommentsLoadTask(RuntimeEnvironment.getApplication(), new CommentThread(media)).executeSync();

        assertTrue(result.getStatus());
        assertEquals(3L, result.getSuccess().getCommentCount());
        assertEquals(2, result.getSuccess().getComments().size());
        assertEquals("Ann", result.getSuccess().getComments().get(0).getAuthorName());
        assertEquals(2L, result.getSuccess().getComments().get(0).getRepliesCount());
        assertEquals("MORE", result.getSuccess().getContinuationData());

        media.setCommentsData(null);
        assertFalse(new CommentsLoadTask(RuntimeEnvironment.getApplication(), new CommentThread(media)).executeSync().getStatus());
    }
}
