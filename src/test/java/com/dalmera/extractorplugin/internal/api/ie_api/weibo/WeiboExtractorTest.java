package com.dalmera.extractorplugin.internal.api.ie_api.weibo;

import static org.junit.Assert.assertEquals;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media3.LoginResult;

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
}
