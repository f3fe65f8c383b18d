/*
 * Runs WeiboExtractor against the stub server and its StatusResolver parsers on small JSON
 * objects, checking the error code or format each gives. statusResolver builds the inner
 * StatusResolver on an extractor for a status link, so each parser can be called without fetching
 * a status.
 */
package com.dalmera.extractorplugin.internal.api.ie_api.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media3.LoginResult;

import org.json.JSONObject;

@RunWith(RobolectricTestRunner.class)
public class WeiboExtractorTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void aLiveRoomWhoseRequestGivesNoJsonIsError9() {
        // The stand-in server has no live room data, so the room request gives no JSON.
        LoginResult result = new WeiboExtractor(RuntimeEnvironment.getApplication(),
                "https://weibo.com/l/wblive/p/show/1022:4999", "weibo").computeResult();
        assertEquals(9, result.getError().getErrorCode());
    }

    /**
     * StatusResolver is an inner class, so it is created through an extractor instance with
     * outer.new.
     */
    private WeiboExtractor.StatusResolver statusResolver() {
        return new WeiboExtractor(RuntimeEnvironment.getApplication(),
                "https://weibo.com/1234/N1x", "weibo").new StatusResolver();
    }

    @Test
    public void aStatusWithEmptyPicInfosIsError8() throws Exception {
        // pic_infos is present but empty, so there is no picture to extract.
        LoginResult result = statusResolver().parsePicInfos(
                new JSONObject("{\"pic_infos\":{},\"user\":{\"screen_name\":\"abc\"}}"), "N1x");
        assertEquals(8, result.getError().getErrorCode());
    }

    @Test
    public void mixedMediaWhoseItemsHaveNoDataIsError8() throws Exception {
        // Both items carry only an id and no media data.
        LoginResult result = statusResolver().parseMixMedia(new JSONObject(
                "{\"mix_media_info\":{\"items\":[{\"id\":\"a\"},{\"id\":\"b\"}]},\"user\":{\"screen_name\":\"abc\"}}"), "N1x");
        assertEquals(8, result.getError().getErrorCode());
    }

    @Test
    public void anM3u8LiveReplayIsMarkedHlsWhereTheDownloadReadsIt() throws Exception {
        // A live object whose only media is a replay_hd URL ending in .m3u8; a null error means
        // success, and the first extraction must carry hls as its container extra.
        LoginResult result = statusResolver().parsePageInfo(new JSONObject(
                "{\"page_info\":{\"object_type\":\"live\",\"page_title\":\"t\",\"media_info\":"
                        + "{\"replay_hd\":\"https://live.weibo.com/replay/a.m3u8\"}}}"), "N1x");
        assertNull(result.getError());
        assertEquals("hls", result.getSuccess().getExtractions().get(0).getFormatInfo().getContainerFormatExtra());
    }
}
