/*
 * Writes a ContinuationInfo whose restricted mode is true into JSON and checks that a
 * ContinuationInfo built from that JSON reads it back as restricted.
 */
package app.youtube.model;

import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import model.RestrictedMode;

@RunWith(RobolectricTestRunner.class)
public class ContinuationInfoTest {

    @Test
    public void anOverrideRestrictedModeIsWrittenAndReadBack() throws Exception {
        ContinuationInfo info = new ContinuationInfo();
        info.setContinuationData("NEXT");
        info.setRestrictedMode(new RestrictedMode(new JSONObject("{\"restrictedMode\":true}")));
        // An empty object, so the read sees only what writeToJson put there.
        JSONObject json = new JSONObject();

        info.writeToJson(json);

        assertTrue(new ContinuationInfo(json).getRestrictedMode().isRestricted());
    }
}
