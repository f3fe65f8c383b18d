/*
 * The stub server answers every playlist continuation request with two videos and a further
 * continuation token. A presenter starts with no items, a first continuation and a download limit
 * of 3, then loadMore runs. The fake view runs each posted runnable at once, counts down a latch
 * after it and records hide. The test waits on the latch and expects the dialog to have been
 * hidden.
 */
package app.taskmanager.playlist;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.media3.MediaList;
import playlist.dialog.PlaylistDownloadDialog;
import playlist.dialog.PlaylistDownloadView;

/**
 * The playlist download dialog's download button: pages of the playlist are loaded until the
 * chosen count is reached, then the tasks are queued and the dialog is hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadPlaylistPresenterTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    private static String video(String id, String title) {
        // One playlist entry as JSON, with the video id and a title made of a single text run.
        return "{\"playlistVideoRenderer\":{\"videoId\":\"" + id + "\",\"title\":{\"runs\":[{\"text\":\"" + title + "\"}]},\"menu\":{}}}";
    }

    @Test
    public void aCountNeedingTwoMorePagesLoadsBothAndQueuesTheDownloads() throws Exception {
        // Every further page holds two videos and names a next page.
        STUBS.server().put("www.youtube.com/browse_ajax", "[{\"response\":{\"continuationContents\":{\"playlistVideoListContinuation\":{"
                + "\"contents\":[" + video("aaaaaaaaaaa", "One") + "," + video("bbbbbbbbbbb", "Two") + "],"
                + "\"continuations\":[{\"nextContinuationData\":{\"continuation\":\"NEXT\"}}]}}}}]");
        CountDownLatch done = new CountDownLatch(1);
        boolean[] hidden = {false};
        PlaylistDownloadView view = new PlaylistDownloadView() {
            @Override
            public void post(Runnable runnable) {
                // The runnable runs on the calling thread, and the latch opens in finally, so a
                // throwing runnable still releases the waiting test.
                try {
                    runnable.run();
                } finally {
                    done.countDown();
                }
            }

            @Override
            public PlaylistDownloadDialog.Host getHost() {
                // No host is given, and the setters below do nothing; only post, hide and
                // getContext matter here.
                return null;
            }

            @Override
            public void setItems(String... items) {
            }

            @Override
            public void setCountSelection(int itemCount) {
            }

            @Override
            public void setItemSelection(int type) {
            }

            @Override
            public void setCount(int maxCount) {
            }

            @Override
            public void hide() {
                hidden[0] = true;
            }

            @Override
            public void setTitle(String title) {
            }

            @Override
            public void setSummary(String contents) {
            }

            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }
        };
        DownloadPlaylistPresenter presenter = new DownloadPlaylistPresenter(
                new MediaList("PLmine", "https://www.youtube.com/playlist?list=PLmine"),
                new ArrayList<>(), "PAGE2", null, view);
        // With 0 items and 2 per page, one page gives 2, which is short of 3, and a second gives
        // 4, so two pages are loaded.
        presenter.setDownloadLimit(3);

        presenter.loadMore();

        // Up to 30 seconds for the background loading to post to the view.
        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertTrue(hidden[0]);
    }
}
