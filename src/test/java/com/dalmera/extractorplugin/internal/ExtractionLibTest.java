/*
 * Sends links through ExtractTask and checks the LoginResult each returns, with the stub server
 * answering every request. The sites and their link patterns come from the app config, so a
 * @Before loads it before each test. extract runs the task on a worker thread while the test
 * thread keeps idling the main looper, so work the task posts to the main thread can proceed.
 * Tests that replace a stub answer with put restore the file's content in finally, so later tests
 * see the original data.
 */
package com.dalmera.extractorplugin.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.dalmera.rubbit.RhinoWebView;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.appinit.config.ConfigLoader;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.extractor.HttpUtils;
import app.intent2.ExtractTask;
import app.media3.DownloadExtraction;
import app.media3.LoginResult;

/**
 * Links through the app's extract task and the library's dispatch, with the sites of the app's
 * config (stubs/data): the site whose patterns match takes the link and its extractor reads the
 * stand-in server's pages. One site each for the ways the extractors reach their formats.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RhinoWebView.class)
public class ExtractionLibTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Before
    public void loadConfig() {
        // The config is loaded again for each test, and executeSync returns only once the load is
        // done.
        new ConfigLoader(RuntimeEnvironment.getApplication(), false).executeSync();
    }

    /** Off the main thread, as the app runs the task; the main looper runs meanwhile. */
    private static LoginResult extract(String url) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // executeSync blocks the worker thread until the result is ready; on the test thread
            // nothing would idle the main looper during that wait.
            Future<LoginResult> future = executor.submit(() -> new ExtractTask(app, url).executeSync());
            while (true) {
                // Each pass runs the main looper's pending messages and then waits 20 ms for the
                // result; the loop ends only when the future returns or get throws, so there is no
                // overall time limit.
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    return future.get(20, TimeUnit.MILLISECONDS);
                } catch (TimeoutException stillRunning) {
                    // keep the main looper going
                }
            }
        } finally {
            // Lets the single worker thread end once its task is done.
            executor.shutdown();
        }
    }

    @Test
    public void youtubeSignatureRunsInRhinoAndTheNValueInTheWebViewEngine() throws Exception {
        // Collected first so a failed assertion prints every link.
        List<String> links = new ArrayList<>();
        for (DownloadExtraction extraction : extract("https://www.youtube.com/watch?v=Rbt0stubVid").getSuccess().getExtractions()) {
            links.add(extraction.getDownloadLink());
        }
        // The itag 140 link carries the sig produced by the player script run in Rhino, the itag
        // 18 link the n value rewritten in the WebView engine.
        assertTrue(links.toString(), links.contains(
                "https://rr1---sn-stub.googlevideo.com/videoplayback?id=Rbt0stubVid&itag=140&sig=1234UVZXYW"));
        assertTrue(links.toString(), links.contains(
                "https://rr1---sn-stub.googlevideo.com/videoplayback?id=Rbt0stubVid&itag=18&n=1n0tbR_n"));
    }

    @Test
    public void eachWayToTheFormatsGivesTitleAndLinks() throws Exception {
        String[][] cases = {
                // post JSON, then its HLS and DASH playlists
                {"https://www.reddit.com/r/stubs/comments/rbt0pst/stand_in_post/", "Stand-in post"},
                // a token asked by POST, then the GraphQL query and the player metadata
                {"https://www.dailymotion.com/video/x8rbt0s", "Stand-in Dailymotion video"},
                // a guest token, sent as a header to the tweet query
                {"https://twitter.com/standin/status/1700000000000000001", "1700000000000000002_Stand-in_A clip served by the stand-in server"},
                // the link resolved to a track, then the stream's own address
                {"https://soundcloud.com/standin-artist/stand-in-track", "Stand-in track"},
                // the page names the programme, its API the HLS playlist
                {"https://tv.cctv.com/2024/01/01/VIDEstandin.shtml", "Stand-in CCTV programme"},
                // Open Graph tags of the page alone
                {"https://www.ozee.com/shows/standin/episode-1", "Stand-in episode"}};
        // Each row's link is the assertion message, so a failure names the site; every row must
        // give status true, its title and at least one extraction.
        for (String[] c : cases) {
            LoginResult result = extract(c[0]);
            assertTrue(c[0], result.getStatus());
            assertEquals(c[0], c[1], result.getSuccess().getMedia().getTitle());
            assertFalse(c[0], result.getSuccess().getExtractions().isEmpty());
        }
    }

    @Test
    public void dashRepresentationBaseUrlIsTakenOnce() throws Exception {
        // each representation's own BaseURL once, not again for its adaptation set, period and MPD
        int dashLinks = 0;
        // Exactly two links contain DASH_, one per representation, each ending in its own file
        // name; a BaseURL joined again at an outer level would change the ending or add links.
        List<DownloadExtraction> extractions = extract("https://www.reddit.com/r/stubs/comments/rbt0pst/stand_in_post/").getSuccess().getExtractions();
        for (DownloadExtraction extraction : extractions) {
            String link = extraction.getDownloadLink();
            if (link.contains("DASH_")) {
                assertTrue(link, link.endsWith("/DASH_360.mp4") || link.endsWith("/DASH_audio.mp4"));
                dashLinks++;
            }
        }
        assertEquals(2, dashLinks);
    }

    @Test
    public void aDashTimelineStartingPastTheIntRangeKeepsItsSegmentTimes() throws Exception {
        // 15 hours in at 90 kHz: the first segment starts at 4,860,000,000
        String mpd = "v.redd.it/rbt0vid/DASHPlaylist.mpd";
        // The original manifest is read first so finally can put it back; the stubs.files property
        // moves the stub data folder, stubs/data by default.
        String full = new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.files", "stubs/data"), mpd)), StandardCharsets.UTF_8);
        // t=4,860,000,000 is past the int limit of 2,147,483,647; d=540,000 at a timescale of
        // 90,000 is 6 s, and r=1 repeats it once, so two segments start at 4,860,000,000 and
        // 4,860,540,000, 12 s in all as PT12S says.
        String timeline = "<MPD type=\"static\" mediaPresentationDuration=\"PT12S\"><Period><AdaptationSet mimeType=\"video/mp4\">"
                + "<Representation id=\"360\" bandwidth=\"700000\" width=\"640\" height=\"360\"><SegmentTemplate timescale=\"90000\" media=\"seg-$Time$.m4s\">"
                + "<SegmentTimeline><S t=\"4860000000\" d=\"540000\" r=\"1\"/></SegmentTimeline></SegmentTemplate></Representation></AdaptationSet></Period></MPD>";
        STUBS.server().put(mpd, timeline);
        try {
            String fragments = "";
            for (DownloadExtraction extraction : extract("https://www.reddit.com/r/stubs/comments/rbt0pst/stand_in_post/").getSuccess().getExtractions()) {
                // Segment lists come back as file: links to local files; their texts are joined so
                // one check sees both segment names.
                if (extraction.getDownloadLink().startsWith("file:")) {
                    fragments += new String(Files.readAllBytes(Paths.get(Uri.parse(extraction.getDownloadLink()).getPath())), StandardCharsets.UTF_8);
                }
            }
            assertTrue(fragments, fragments.contains("seg-4860000000.m4s") && fragments.contains("seg-4860540000.m4s"));
        } finally {
            STUBS.server().put(mpd, full);
        }
        // the same timeline through the parser the other sites call
        String url = HttpUtils.parseDashManifest(RuntimeEnvironment.getApplication(), timeline, "https://v.redd.it/rbt0vid/", null).get(0).getUrl();
        String fragments = new String(Files.readAllBytes(Paths.get(Uri.parse(url).getPath())), StandardCharsets.UTF_8);
        assertTrue(fragments, fragments.contains("seg-4860000000.m4s") && fragments.contains("seg-4860540000.m4s"));
    }

    @Test
    public void linkNoMediaPatternTakesAndPageThatIsNoPostEndInTheirErrors() throws Exception {
        // a site's host without a media pattern match is not taken (no site at all: the sheet's test)
        assertEquals(8, extract("https://www.youtube.com/feed/trending").getError().getErrorCode());

        // a page answered, but not the post's JSON
        STUBS.server().put("www.reddit.com/r/stubs/comments/gone1/.json", "<html>removed</html>");
        // Both the www and old hosts are given HTML, so neither returns the post's JSON; the
        // expected code, 9, differs from the 8 of the pattern case.
        STUBS.server().put("old.reddit.com/r/stubs/comments/gone1/.json", "<html>removed</html>");
        LoginResult result = extract("https://www.reddit.com/r/stubs/comments/gone1/x/");
        assertFalse(result.getStatus());
        assertEquals(9, result.getError().getErrorCode());
    }

    @Test
    public void aCctvAnswerWithoutItsVideoPartStillGivesTheProgramme() throws Exception {
        String api = "vdn.apps.cntv.cn/api/getHttpVideoInfo.do";
        String full = new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.files", "stubs/data"), api)), StandardCharsets.UTF_8);
        // Only the video object is cut from the API answer; the title must still come through.
        STUBS.server().put(api, full.replace(",\"video\":{\"totalLength\":\"120\"}", ""));
        try {
            LoginResult result = extract("https://tv.cctv.com/2024/01/01/VIDEstandin.shtml");
            assertTrue(result.getStatus());
            assertEquals("Stand-in CCTV programme", result.getSuccess().getMedia().getTitle());
        } finally {
            STUBS.server().put(api, full);
        }
    }

    @Test
    public void aVkAnswerThatIsNoPayloadEndsInAnError() throws Exception {
        String api = "vk.com/al_video.php";
        String full = new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.files", "stubs/data"), api)), StandardCharsets.UTF_8);
        // HTML takes the place of the API's payload; the extraction must fail with code 8.
        STUBS.server().put(api, "<html>removed</html>");
        try {
            LoginResult result = extract("https://vk.com/video-1_2");
            assertFalse(result.getStatus());
            assertEquals(8, result.getError().getErrorCode());
        } finally {
            STUBS.server().put(api, full);
        }
    }

    @Test
    public void aVideoThatNeedsSignInAsksForTheAccountOnATurkishDevice() throws Exception {
        // Turkish lower-cases LOGIN_REQUIRED's capital I to a dotless one
        String page = "www.youtube.com/watch";
        // The saved watch page is served under the plain watch path, with its OK playability
        // status replaced by a sign-in requirement.
        String full = new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.files", "stubs/data"),
                "www.youtube.com/watch?v=Rbt0stubVid&has_verified=1&bpctr=9999999999")), StandardCharsets.UTF_8);
        STUBS.server().put(page, full.replace("{\"status\":\"OK\"}",
                "{\"status\":\"LOGIN_REQUIRED\",\"reason\":\"Sign in to confirm your age\"}"));
        // The default locale is JVM-wide, so it is saved here and restored in finally before later
        // tests run.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            // Error 14 is expected even though the default locale is tr-TR.
            assertEquals(14, extract("https://www.youtube.com/watch?v=Rbt0stubVid").getError().getErrorCode());
        } finally {
            Locale.setDefault(locale);
            STUBS.server().put(page, full);
        }
    }

    @Test
    public void anAcFunPageWithoutItsVideoInfoEndsInThePagesMessage() throws Exception {
        String page = "www.acfun.cn/v/ac1000002";
        // The page's videoInfo has a title and playErrorMessage but no playable data; the message
        // must come through as the custom error text, with code 12.
        STUBS.server().put(page, "<script>window.videoInfo = {\"title\":\"Gone\",\"playErrorMessage\":\"Video removed\"};</script>");
        LoginResult result = extract("https://www.acfun.cn/v/ac1000002");
        assertFalse(result.getStatus());
        assertEquals(12, result.getError().getErrorCode());
        assertEquals("Video removed", result.getError().getCustomErrorMessage());
    }

    @Test
    public void aQqPlainFormatAfterAPartedOneKeepsThePlainFileName() throws Exception {
        String api = "vv.video.qq.com/getinfo";
        String full = new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.files", "stubs/data"), api)), StandardCharsets.UTF_8);
        // The two formats are swapped so id 10209 comes before id 2; the link with the plain file
        // name must still be there after the other format is handled first.
        STUBS.server().put(api, full.replace("{\"id\":2,\"resolution\":\"480P\"},{\"id\":10209,\"resolution\":\"1080P\"}",
                "{\"id\":10209,\"resolution\":\"1080P\"},{\"id\":2,\"resolution\":\"480P\"}"));
        try {
            List<String> links = new ArrayList<>();
            for (DownloadExtraction extraction : extract("https://v.qq.com/x/page/s0000rbt0st.html").getSuccess().getExtractions()) {
                links.add(extraction.getDownloadLink());
            }
            assertTrue(links.toString(), links.contains("https://ltsws.qq.com/standin/s0000rbt0st.mp4?vkey=STANDINKEY"));
        } finally {
            STUBS.server().put(api, full);
        }
    }
}
