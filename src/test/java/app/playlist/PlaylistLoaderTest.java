/*
 * Runs the playlist loader synchronously against canned JSON answers and checks what it parses out
 * of them. Each test registers an answer on the shared stub server by host and path before the
 * loader runs, then calls load or builds its own request. The video and panelVideo helpers build
 * the two item shapes the loader reads: entries on a playlist page and panel entries in a watch
 * page's playlist.
 */
package app.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media3.MediaList;
import app.response3.MediaItemsData;
import app.response3.PlaylistRequest;
import app.response3.ResultResponse;

/**
 * The playlist screen's loader: the playlist kept on the site is read back page by page, its videos
 * in their order, with its title and size from the sidebar; a page without videos is an error.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistLoaderTest {
    /**
     * As a class rule, one stub server is started for all tests here, and server() is where each
     * test registers the answer for a path.
     */
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    /**
     * Builds one playlist-page entry; the title is spliced in unescaped, so it must hold no quote
     * or backslash or the JSON breaks.
     */
    private static String video(String id, String title) {
        return "{\"playlistVideoRenderer\":{\"videoId\":\"" + id + "\",\"title\":{\"runs\":[{\"text\":\"" + title + "\"}]},\"menu\":{}}}";
    }

    /**
     * Same item shape as video, but under the panel renderer key found in a watch page's playlist.
     */
    private static String panelVideo(String id, String title) {
        return "{\"playlistPanelVideoRenderer\":{\"videoId\":\"" + id + "\",\"title\":{\"runs\":[{\"text\":\"" + title + "\"}]},\"menu\":{}}}";
    }

    /**
     * Always asks for the PLmine list; a null continuation requests the first page, and a token
     * requests the page after it.
     */
    private static ResultResponse load(String continuation) {
        PlaylistRequest request = new PlaylistRequest(new MediaList("PLmine", "https://www.youtube.com/playlist?list=PLmine"));
        request.setContinuationData(continuation);
        return new PlaylistLoader(RuntimeEnvironment.getApplication(), request).executeSync();
    }

    @Test
    public void playlistIsReadBackPageByPageInItsOrder() {
        // The first page has two entries and the token PAGE2, while the sidebar stats say 3
        // videos, so the asserted size of 3 comes from the sidebar, not from counting the 2
        // entries.
        STUBS.server().put("www.youtube.com/playlist", "[{\"response\":{\"contents\":{\"twoColumnBrowseResultsRenderer\":{\"tabs\":["
                + "{\"tabRenderer\":{\"content\":{\"sectionListRenderer\":{\"contents\":[{\"itemSectionRenderer\":{\"contents\":["
                + "{\"playlistVideoListRenderer\":{\"contents\":[" + video("aaaaaaaaaaa", "First") + "," + video("bbbbbbbbbbb", "Second")
                + "],\"continuations\":[{\"nextContinuationData\":{\"continuation\":\"PAGE2\"}}]}}]}}]}}}}]}},"
                + "\"sidebar\":{\"playlistSidebarRenderer\":{\"items\":[{\"playlistSidebarPrimaryInfoRenderer\":{"
                + "\"title\":{\"runs\":[{\"text\":\"My list\"}]},\"stats\":[{\"runs\":[{\"text\":\"3 videos\"}]},"
                + "{\"runs\":[{\"text\":\"12 views\"}]}],\"menu\":{}}}]}}}}]");
        ResultResponse first = load(null);
        assertTrue(first.getStatus());
        MediaItemsData page = first.getSuccess();
        assertEquals("My list", page.getMediaList().getTitle());
        assertEquals(3, page.getMediaList().getMediaCount());
        assertEquals(2, page.getItems().size());
        assertEquals("First", page.getItems().get(0).getMedia().getTitle());
        assertEquals("bbbbbbbbbbb", page.getItems().get(1).getMedia().getWebId());
        assertEquals("PAGE2", page.getContinuationData());

        // The next page is answered on a different path, so it is registered before the continued
        // load.
        STUBS.server().put("www.youtube.com/browse_ajax", "[{\"response\":{\"continuationContents\":{\"playlistVideoListContinuation\":{"
                + "\"contents\":[" + video("ccccccccccc", "Third") + "]}}}}]");
        ResultResponse second = load("PAGE2");
        assertTrue(second.getStatus());
        assertEquals("Third", second.getSuccess().getItems().get(0).getMedia().getTitle());
    }

    @Test
    public void pageWithoutVideosIsAnError() {
        // Both the playlist path and the watch path answer with an empty response, so whichever
        // one the loader reads, it finds no videos.
        STUBS.server().put("www.youtube.com/playlist", "[{\"response\":{}}]");
        STUBS.server().put("www.youtube.com/watch", "[{\"response\":{}}]");
        ResultResponse result = load(null);
        assertFalse(result.getStatus());
        assertEquals(2, result.getError().getCode());
    }

    @Test
    public void mixPageEndingWithTheRequestedVideoShowsItAndEnds() {
        STUBS.server().put("www.youtube.com/watch", "[{\"response\":{\"contents\":{\"twoColumnWatchNextResults\":{\"playlist\":{\"playlist\":{"
                + "\"title\":\"Mix\",\"contents\":[" + panelVideo("aaaaaaaaaaa", "First") + "," + panelVideo("bbbbbbbbbbb", "Second") + "]}}}}}}]");
        // An RD list id with a watch URL, and a continuation that holds a video id rather than a
        // token.
        PlaylistRequest request = new PlaylistRequest(new MediaList("RDaaaaaaaaaaa", "https://www.youtube.com/watch?v=aaaaaaaaaaa&list=RDaaaaaaaaaaa"));
        request.setContinuationData("bbbbbbbbbbb");
        ResultResponse result = new PlaylistLoader(RuntimeEnvironment.getApplication(), request).executeSync();
        assertTrue(result.getStatus());
        // Of the two panel entries only Second comes back, the requested video and the last entry,
        // and the null continuation means nothing follows it.
        assertEquals(1, result.getSuccess().getItems().size());
        assertEquals("Second", result.getSuccess().getItems().get(0).getMedia().getTitle());
        assertNull(result.getSuccess().getContinuationData());
    }
}
