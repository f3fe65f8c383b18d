/*
 * Checks the app config load and the static JSON and string helpers of AppUtils, each with fixed
 * inputs and exact outputs. The config test runs ConfigLoader to completion against the stub
 * server, then reads the same values from the loader and from the AppConfig singleton.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.appinit.config.ConfigLoader;
import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.dalmera.rubbit.appinit.config.models.PromoConfig;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void theLaunchsConfigTaskReadsTheServersJsonAndKeepsIt() {
        ConfigLoader loader = new ConfigLoader(RuntimeEnvironment.getApplication(), false);
        // executeSync finishes on the test thread, so the config is complete before the assertions
        // read it.
        loader.executeSync();

        PromoConfig privacy = loader.getConfig().getGeneralConfig().getPrivacyAgreementConfig();
        assertEquals("Privacy policy", privacy.getTitle());
        assertEquals("https://www.appsite.example/privacy", privacy.getContentUrl());
        assertEquals("com.dalmera.extractorplugin.internal.ExtractionLib",
                loader.getConfig().getExtractorConfig().getExtractorPlugin().getClassName());
        // Kept in the cache as JSON and read back from it.
        assertEquals("Privacy policy", AppConfig.getInstance().getGeneralConfig().getPrivacyAgreementConfig().getTitle());
        // Broken and empty text both give null instead of an exception.
        assertNull(JsonUtils.fromJson("{not json", AppConfig.class));
        assertNull(JsonUtils.fromJson("", AppConfig.class));
    }

    @Test
    public void pathsReachIntoObjectsAndArraysAndConvertValues() throws Exception {
        JSONObject root = new JSONObject("{\"items\":[{\"id\":7,\"name\":\"a\"},{\"id\":8,\"title\":\"b\"}],\"ok\":true}");

        // A path is keys and array indexes split by commas: items, then element 1, then id gives
        // 8. A path also works on the JSON as text, values convert to the asked type (true to
        // "true", 7 to "7"), and a non-numeric index or a value of the wrong kind gives null.
        assertEquals(Integer.valueOf(8), JsonUtils.getAs(root, "items,1,id", Integer.class));
        assertEquals("7", JsonUtils.getAs(root.toString(), "items,0,id", String.class));
        assertEquals("true", JsonUtils.getAs(root, "ok", String.class));
        assertNull(JsonUtils.getAs(root, "items,x,id", Integer.class));
        assertNull(JsonUtils.getAs(root, "items,0,name", JSONObject.class));

        // With * the first element where the rest of the path exists wins, and only element 1 has
        // a title; -* searches from the end, so the id comes from the last element, 8.
        assertEquals("b", JsonUtils.extractByPath(root, "items,*,title"));
        assertEquals(8, JsonUtils.extractByPath(root, "items,-*,id"));
        assertEquals("b", JsonUtils.optFirstNonBlankString(root.getJSONArray("items").getJSONObject(1), "name", "title"));
    }

    @Test
    public void stringHelpersGiveTheAppsFormats() {
        // With the ellipsis the total length stays 10: seven characters plus three dots.
        assertEquals("abcdefg...", StringUtils.truncate("abcdefghijklmn", 10, true));
        assertEquals("abcdefghij", StringUtils.truncate("abcdefghijklmn", 10, false));
        assertEquals("example.com/watch", StringUtils.normalizeUrl(" HTTPS://www.example.com/watch// "));
        assertEquals("clip.mp4", StringUtils.getFileName("https://h/a/b/clip.mp4?x=1#t"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", StringUtils.toFileName(null));
        // 1500 with one decimal becomes 1.5K while 999 stays plain; 1,048,576 bytes show as 1.0
        // MB, and a negative size gives the fallback text.
        assertEquals("1.5K", AppUtils.formatCount(1500, 1));
        assertEquals("999", AppUtils.formatCount(999, 1));
        assertEquals("1.0 MB", AppUtils.formatSize(1024 * 1024, "?"));
        assertEquals("?", AppUtils.formatSize(-1, "?"));
        assertTrue(StringUtils.isOneOf("b", "a", "b"));
    }
}
