/*
 * Runs SoundCloudExtractor.computeResult for a track page, with the v2 resolve endpoint registered
 * to answer HTML. It expects a LoginResult whose error code is 9.
 */
package soundcloud.extractor;

import static org.junit.Assert.assertEquals;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media3.LoginResult;

@RunWith(RobolectricTestRunner.class)
public class SoundCloudExtractorTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void aTrackThatNeitherApiGivesIsError9() {
        // The v2 resolve answers a page, not JSON, and the v1 API has nothing at all.
        STUBS.server().put("api-v2.soundcloud.com/resolve", "<html>removed</html>");
        // The extractor runs on the test thread and returns a result, not an exception, although
        // neither answer is usable.
        LoginResult result = new SoundCloudExtractor(RuntimeEnvironment.getApplication(),
                "https://soundcloud.com/standin-artist/stand-in-track", "SoundCloud").computeResult();
        assertEquals(9, result.getError().getErrorCode());
    }
}
