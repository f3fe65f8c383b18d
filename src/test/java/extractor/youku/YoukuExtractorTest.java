/*
 * Runs YoukuExtractor on one video URL against the stub server's API response. The first
 * extraction's format must report the stream's 1280 by 720 as its video width and height.
 */
package extractor.youku;

import static org.junit.Assert.assertEquals;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media3.FormatInfo;
import app.media3.LoginResult;

@RunWith(RobolectricTestRunner.class)
public class YoukuExtractorTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void aStreamKeepsItsWidthAndHeightAsTheVideos() {
        // The stand-in API's first stream is 1280 wide and 720 high.
        LoginResult result = new YoukuExtractor(RuntimeEnvironment.getApplication(),
                "https://v.youku.com/v_show/id_XNDAwMDAwMDAwMA==.html", "youku").computeResult();
        // Only the first extraction is checked.
        FormatInfo format = result.getSuccess().getExtractions().get(0).getFormatInfo();
        assertEquals(1280, format.getVideoWidth());
        assertEquals(720, format.getVideoHeight());
    }
}
