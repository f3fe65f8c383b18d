/*
 * Runs RenritecExtractor.computeResult on an embed URL whose last segment is numeric, with a
 * StubServerRule in place. It expects a LoginResult whose error has code 9.
 */
package renritec;

import static org.junit.Assert.assertEquals;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media3.LoginResult;

@RunWith(RobolectricTestRunner.class)
public class RenritecExtractorTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void numericEmbedWithoutPlayOptionsGivesAnErrorResult() {
        // The stand-in server has no renritec pages, so the play options request gives no JSON.
        LoginResult result = new RenritecExtractor(RuntimeEnvironment.getApplication(),
                "https://rutube.ru/play/embed/12345", "renritec").computeResult();
        // computeResult returns an error result here instead of throwing; only the error code is
        // checked.
        assertEquals(9, result.getError().getErrorCode());
    }
}
