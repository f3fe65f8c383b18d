/*
 * Feeds NaverExtractor two stubbed responses. The first is a watch page whose __NEXT_DATA__ JSON
 * gives video id V1, in-key K1 and adult false; the second is the play API for V1, listing one
 * 720P source. computeResult runs the whole extraction, and the false adult flag must give an age
 * limit of 0.
 */
package extractor.naver;

import static org.junit.Assert.assertEquals;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media3.LoginResult;

@RunWith(RobolectricTestRunner.class)
public class NaverExtractorTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void aClipWhoseAdultIsFalseHasNoAgeLimit() {
        STUBS.server().put("tv.naver.com/v/123", "<script id=\"__NEXT_DATA__\" type=\"application/json\">"
                + "{\"props\":{\"pageProps\":{\"vodInfo\":{\"clip\":{\"videoId\":\"V1\",\"adult\":false},\"play\":{\"inKey\":\"K1\"}}}}}</script>");
        // The path ends in V1, the video id taken from the page; user and bitrate are present but
        // empty.
        STUBS.server().put("play.rmcnmv.naver.com/vod/play/v2.0/V1", "{\"meta\":{\"subject\":\"Clip\",\"user\":{}},"
                + "\"videos\":{\"list\":[{\"source\":\"https://v.naver.test/1.mp4\",\"encodingOption\":{\"name\":\"720P\"},\"bitrate\":{}}]}}");

        LoginResult result = new NaverExtractor(RuntimeEnvironment.getApplication(), "https://tv.naver.com/v/123", "naver").computeResult();
        assertEquals(0, result.getSuccess().getMedia().getAgeLimit());
    }
}
