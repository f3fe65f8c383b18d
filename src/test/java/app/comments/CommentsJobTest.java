package app.comments;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmera.rubbit.MainScreen;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.activities.ActivityMain;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.StubServer;
import ui.comments.CommentsFragment;

/**
 * A watch link opens the media detail in the main screen; its Comments tab (the token from the
 * site's watch page, stubs/data) lists the site's comments, pages on, and opens a comment's replies.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsJobTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    private static String comment(String id, String author, String text, int replies) {
        return "{\"commentThreadRenderer\":{\"comment\":{\"commentRenderer\":{\"commentId\":\"" + id + "\",\"replyCount\":" + replies
                + ",\"authorText\":{\"simpleText\":\"" + author + "\"},"
                + "\"authorThumbnail\":{\"thumbnails\":[{\"url\":\"https://i.ytimg.com/vi/Rbt0stubVid/default.jpg\"}]},"
                + "\"contentText\":{\"runs\":[{\"text\":\"" + text + "\"}]}}}"
                + (replies == 0 ? "" : ",\"replies\":{\"commentRepliesRenderer\":{\"contents\":[{\"continuationItemRenderer\":"
                + "{\"continuationEndpoint\":{\"continuationCommand\":{\"token\":\"REPLIES\"}}}}]}}") + "}}";
    }

    private static String page(String items, String next) {
        return "{\"onResponseReceivedEndpoints\":["
                + "{\"reloadContinuationItemsCommand\":{\"slot\":\"RELOAD_CONTINUATION_SLOT_HEADER\",\"continuationItems\":["
                + "{\"commentsHeaderRenderer\":{\"countText\":{\"runs\":[{\"text\":\"3\"}]}}}]}},"
                + "{\"reloadContinuationItemsCommand\":{\"slot\":\"RELOAD_CONTINUATION_SLOT_BODY\",\"continuationItems\":[" + items
                + (next == null ? "" : ",{\"continuationItemRenderer\":{\"continuationEndpoint\":{\"continuationCommand\":{\"token\":\"" + next + "\"}}}}")
                + "]}}]}";
    }

    @Test
    public void theDetailsCommentsTabListsCommentsPagesOnAndOpensReplies() throws Exception {
        // Every browse request of the site gets this answer (the home tab's too, which then shows its error).
        STUBS.server().put("www.youtube.com/youtubei/v1/browse", page(comment("c1", "Ann", "Nice clip", 2) + "," + comment("c2", "Bob", "Fun", 0), "MORE"));
        try {
            ActivityMain activity = MainScreen.open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=Rbt0stubVid")));
            assertTrue(MainScreen.settle(() -> list(activity) != null && list(activity).getAdapter().getItemCount() > 1, 20));
            assertTrue(asked("COMMENTS"));
            RecyclerView list = list(activity);
            layOut(list);
            assertTrue(MainScreen.texts(list).containsAll(Arrays.asList("Ann", "Nice clip", "2 replies", "Bob", "Fun")));

            // The list's end asks for the next page with the first page's token.
            STUBS.server().put("www.youtube.com/youtubei/v1/browse", page(comment("c3", "Cid", "Later one", 0), null));
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            layOut(list);
            assertTrue(MainScreen.settle(() -> asked("MORE"), 10));
            MainScreen.settle(() -> false, 1);
            layOut(list);
            assertTrue(MainScreen.texts(list).contains("Later one"));

            // "2 replies" opens the thread's page, loaded with the comment's replies token.
            STUBS.server().put("www.youtube.com/youtubei/v1/browse", "{\"onResponseReceivedEndpoints\":[{\"appendContinuationItemsAction\":{\"continuationItems\":["
                    + comment("r1", "Dee", "A reply", 0) + "]}}]}");
            list.scrollToPosition(0);
            layOut(list);
            for (View view : MainScreen.find(list, View.class)) {
                if (view.getId() == R.id.a4d && MainScreen.texts(view).contains("2 replies")) {
                    view.performClick();
                }
            }
            assertTrue(MainScreen.settle(() -> asked("REPLIES"), 10));
            Fragment thread = comments(activity).getChildFragmentManager().findFragmentByTag("FragmentCommentsPage");
            assertTrue(MainScreen.settle(() -> {
                RecyclerView replies = thread.getView().findViewById(R.id.uz);
                layOut(replies);
                return MainScreen.texts(replies).containsAll(Arrays.asList("Nice clip", "A reply", "Dee"));
            }, 10));
        } finally {
            MainScreen.close();
        }
    }

    /**
     * Lays the list out at the screen's size: under the test the detail's panel below the player
     * (e5) stays gone (its draggable's maximize never ends), so its Comments tab is not laid out.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
    }

    private static RecyclerView list(ActivityMain activity) {
        Fragment comments = comments(activity);
        return comments == null ? null : comments.getView().findViewById(R.id.uz);
    }

    private static Fragment comments(ActivityMain activity) {
        Fragment house = activity.getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse");
        Fragment detail = house == null ? null : house.getChildFragmentManager().findFragmentByTag("FragmentMediaDetailLarge");
        if (detail == null) {
            return null;
        }
        for (Fragment child : detail.getChildFragmentManager().getFragments()) {
            if (child instanceof CommentsFragment && child.getView() != null) {
                return child;
            }
        }
        return null;
    }

    /** Whether a request of the site carried the text in its body. */
    private static boolean asked(String text) {
        for (StubServer.Request request : STUBS.server().requests()) {
            if (request.bodyText().contains("\"" + text + "\"")) {
                return true;
            }
        }
        return false;
    }
}
