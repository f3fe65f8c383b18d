package com.dalmera.extractorplugin.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.dalmera.extractorlibstatic.Communicator;
import com.dalmera.extractorlibstatic.ExtractorLibInitiator;
import com.dalmera.extractorlibstatic.ILog;
import com.dalmera.extractorlibstatic.net.HttpHeader;
import com.dalmera.extractorlibstatic.net.HttpRequest;
import com.dalmera.extractorlibstatic.net.HttpResponse;
import com.dalmera.extractorlibstatic.net.PostData;

import org.robolectric.RuntimeEnvironment;

import com.dalmera.rubbit.StubServerRule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import ads.core.DependencyProvider;
import app.jsengine.JsEngineTest;

import app.media3.DownloadExtraction;
import app.media3.LoginResult;
import scripting.JsEvaluator;
import scripting.ScriptEvaluator;

import static org.robolectric.Shadows.shadowOf;

/**
 * Links through the library's entry, as the app's extract task sends them: the site whose
 * patterns match takes the link, and its extractor reads the stand-in server's pages
 * (stubs/data).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = JsEngineTest.RhinoWebView.class)
public class ExtractionLibTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    /**
     * The app's communicator is made in RubbitApplication.onCreate; until that compiles, a plain
     * one over HttpURLConnection, with the app's two script engines (Rhino, and the WebView one
     * whose page runs on the main thread).
     */
    @BeforeClass
    public static void initLibrary() {
        ExtractorLibInitiator.init(new Communicator() {
            public boolean checkFloatPermission(Context context) { return false; }
            public ViewGroup getContainer() { return null; }
            public Intent getFloatPermissionIntent(Context context) { return null; }
            public ILog getILog() { return null; }
            public void logException(Throwable e) { }
            public HttpResponse makeApiCall(HttpRequest request) { return request(request, false); }
            public HttpResponse request(HttpRequest request, boolean restrictMerge) {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    c.setRequestMethod(request.getMethod() == null ? "GET" : request.getMethod());
                    if (request.getHeaders() != null) {
                        for (HttpHeader h : request.getHeaders()) c.setRequestProperty(h.getName(), h.getValue());
                    }
                    if ("POST".equals(request.getMethod())) {
                        c.setDoOutput(true);
                        StringBuilder body = new StringBuilder();
                        for (PostData d : request.getData()) if (!d.getName().startsWith("rubbit_")) body.append(d.getValue());
                        try (OutputStream o = c.getOutputStream()) { o.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
                    }
                    HttpResponse response = new HttpResponse(c.getResponseCode());
                    InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; in != null && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    response.setStringContent(out.toString("UTF-8"));
                    response.setCurrentUrl(request.getUrl());
                    return response;
                } catch (Exception e) {
                    return null;
                }
            }
            public Object runJavaScriptFunction(boolean rhino, String js, String m, Object[] a) {
                return rhino ? ScriptEvaluator.evaluateFunction(js, m, a, String.class) : JsEvaluator.evaluate(js, m, a);
            }
            public Object runJavaScriptVariable(boolean rhino, String js, String v) {
                return rhino ? ScriptEvaluator.evaluateVariable(js, v) : JsEvaluator.getValue(js, v);
            }
            public Object runRhinoScript(String js, String m, Object[] a, Class<?> c) { return ScriptEvaluator.evaluateFunction(js, m, a, c); }
        });
    }

    private static JSONObject params(String url) throws Exception {
        String[][] table = {
                {"Youtube", "(?:www\\.|m\\.)?youtube\\.com", "[?&]v=(?<id>[0-9A-Za-z_-]{11})"},
                {"Reddit", "(?:www\\.|old\\.)?reddit\\.com", "/comments/[^/?#&]+"},
                {"Vimeo", "vimeo\\.com", "vimeo\\.com/\\d+"},
                {"DailyMotion", "dailymotion\\.com", "/video/"},
                {"SoundCloud", "soundcloud\\.com", "soundcloud\\.com/[^/]+/[^/]+"},
                {"tiktok", "tiktok\\.com", "/video/\\d+"},
                {"Instagram", "instagram\\.com", "/(?:p|reel|tv)/"},
                {"Twitter", "(?:twitter|x)\\.com", "/status/\\d+"},
                {"Bilibili", "bilibili\\.com", "/video/"},
                {"Weibo", "weibo\\.(?:com|cn)", "weibo\\.com/\\d+/"},
                {"Ted", "ted\\.com", "/talks/"},
                {"Ozee", "ozee\\.com", "/shows/"},
                {"Facebook", "facebook\\.com", "/videos/\\d+"},
                {"Vine", "vine\\.co", "vine\\.co/v/"},
                {"9Gag", "9gag\\.com", "/gag/"},
                {"Imdb", "imdb\\.com", "/video/vi\\d+"},
                {"AudioBoom", "audioboom\\.com", "/posts/\\d+"},
                {"acfun", "acfun\\.cn", "/v/ac\\d+"},
                {"QQVideo", "qq\\.com", "qq\\.com/"},
                {"Youku", "youku\\.com", "v_show/id_"},
                {"XiaoHongShu", "xiaohongshu\\.com", "/explore/"},
                {"CCTV", "cctv\\.com", "cctv\\.com/"},
                {"LiveLeak", "liveleak\\.com", "/view\\?"},
                {"VK", "vk\\.com", "/video-?\\d+_\\d+"},
                {"Odnoklassniki", "ok\\.ru", "ok\\.ru/video/\\d+"}};
        JSONArray sites = new JSONArray();
        for (String[] site : table) {
            sites.put(new JSONObject().put("id", site[0]).put("hostPattern", site[1])
                    .put("mediaPatterns", new JSONArray().put(site[2])));
        }
        return new JSONObject().put("url", url).put("supportedSites", sites);
    }

    @Before
    public void initDependencies() {
        DependencyProvider.init(RuntimeEnvironment.getApplication(), null, null, "");
    }

    /** The provider is a process-wide singleton: later test classes make their own. */
    @AfterClass
    public static void dropDependencies() {
        ReflectionHelpers.setStaticField(DependencyProvider.class, "instance", null);
    }

    /** Off the main thread, as the app's extract task runs it; the main looper runs meanwhile. */
    private static LoginResult extract(String url) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject params = params(url);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<JSONObject> future = executor.submit(() -> ExtractionLib.extract(context, params));
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    JSONObject json = future.get(20, TimeUnit.MILLISECONDS);
                    return json == null ? null : new LoginResult(json);
                } catch (TimeoutException stillRunning) {
                    // keep the main looper going
                }
            }
        } finally {
            executor.shutdown();
        }
    }

    private static List<String> links(LoginResult result) {
        List<String> links = new ArrayList<>();
        for (DownloadExtraction extraction : result.getSuccess().getExtractions()) {
            links.add(extraction.getDownloadLink());
        }
        return links;
    }

    @Test
    public void youtubeWatchLinkGivesTitleThumbnailAndFormats() throws Exception {
        LoginResult result = extract("https://www.youtube.com/watch?v=Rbt0stubVid");
        assertTrue(result.getStatus());
        assertEquals("Stand-in video", result.getSuccess().getMedia().getTitle());
        assertNotNull(result.getSuccess().getMedia().getThumbnailStandardUrl());
        List<String> links = links(result);
        assertEquals(3, links.size());
        // the scrambled signature ran through the player script's function in Rhino, the n value
        // through its n function in the WebView engine
        assertTrue(links.toString(), links.contains(
                "https://rr1---sn-stub.googlevideo.com/videoplayback?id=Rbt0stubVid&itag=140&sig=1234UVZXYW"));
        assertTrue(links.toString(), links.contains(
                "https://rr1---sn-stub.googlevideo.com/videoplayback?id=Rbt0stubVid&itag=18&n=1n0tbR_n"));
    }

    @Test
    public void eachSiteGivesTitleAndFormats() throws Exception {
        String[][] cases = {
                {"https://www.reddit.com/r/stubs/comments/rbt0pst/stand_in_post/", "Stand-in post"},
                {"https://vimeo.com/76979871", "Stand-in clip"},
                {"https://www.dailymotion.com/video/x8rbt0s", "Stand-in Dailymotion video"},
                {"https://soundcloud.com/standin-artist/stand-in-track", "Stand-in track"},
                {"https://www.tiktok.com/@standin/video/7300000000000000001", "Stand-in TikTok clip"},
                {"https://www.instagram.com/reel/Crbt0stub/", "Stand-in reel"},
                {"https://twitter.com/standin/status/1700000000000000001", "1700000000000000002_Stand-in_A clip served by the stand-in server"},
                {"https://www.bilibili.com/video/BV1rbt0stub1", "Stand-in Bilibili video"},
                {"https://weibo.com/1000000001/Nrbt0stub", "Stand-in Weibo video"},
                {"https://www.ted.com/talks/standin_speaker_stand_in_talk", "Stand-in talk"},
                {"https://www.ozee.com/shows/standin/episode-1", "Stand-in episode"},
                {"https://www.facebook.com/standin/videos/1000000000000001/", "Stand-in Facebook video"},
                {"https://vine.co/v/bRbt0stVine", "Stand-in Vine loop"},
                {"https://9gag.com/gag/aRbt0st", "Stand-in 9GAG post"},
                {"https://www.imdb.com/video/vi1000000001/", "Stand-in IMDb trailer"},
                {"https://audioboom.com/posts/1000001", "Stand-in AudioBoom clip"},
                {"https://www.acfun.cn/v/ac1000001", "Stand-in AcFun video"},
                {"https://v.qq.com/x/page/s0000rbt0st.html", "Stand-in QQ video"},
                {"https://v.youku.com/v_show/id_XNDAwMDAwMDAwMA==.html", "Stand-in Youku video"},
                {"https://www.xiaohongshu.com/explore/65rbt0stub0000000000001", "Stand-in Xiaohongshu note"},
                {"https://tv.cctv.com/2024/01/01/VIDEstandin.shtml", "Stand-in CCTV programme"},
                {"https://www.liveleak.com/view?t=Stand_in_1", "Stand-in LiveLeak clip"},
                {"https://vk.com/video-1000001_456239017", "Stand-in VK video"},
                {"https://ok.ru/video/1000000001", "Stand-in OK video"}};
        for (String[] c : cases) {
            LoginResult result = extract(c[0]);
            assertTrue(c[0], result.getStatus());
            assertEquals(c[0], c[1], result.getSuccess().getMedia().getTitle());
            assertFalse(c[0], links(result).isEmpty());
        }
    }

    @Test
    public void linkNoSiteTakesGivesNothing() throws Exception {
        assertNull(extract("https://www.example.com/video/1"));
        // a matching host without a media pattern match is not taken either
        assertNull(extract("https://www.youtube.com/feed/trending"));
    }

    @Test
    public void pageThatFailsEndsInAnError() throws Exception {
        STUBS.server().put("www.reddit.com/r/stubs/comments/gone1/.json", "<html>removed</html>");
        STUBS.server().put("old.reddit.com/r/stubs/comments/gone1/.json", "<html>removed</html>");
        LoginResult result = extract("https://www.reddit.com/r/stubs/comments/gone1/x/");
        assertFalse(result.getStatus());
        assertEquals(9, result.getError().getErrorCode());
    }
}
