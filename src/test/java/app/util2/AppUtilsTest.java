package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.persistence.ColumnName;
import app.persistence.Persisted;
import app.util2.AppUtils.JsonUtils;
import app.util2.AppUtils.StringUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppUtilsTest {
    static class Entry {
        @Persisted
        @ColumnName("t")
        String title;
        @Expose
        @SerializedName("n")
        int count;
        String scratch;
    }

    @Test
    public void objectsGoToJsonAndBackUnderTheirAnnotatedNamesOnly() {
        Entry entry = new Entry();
        entry.title = "Clip";
        entry.count = 3;
        entry.scratch = "not kept";

        String json = JsonUtils.toJson(entry, Entry.class);
        assertEquals("{\"t\":\"Clip\",\"n\":3}", json);

        List<Entry> back = JsonUtils.fromJson("[{\"t\":\"A\",\"n\":1,\"scratch\":\"x\"}]",
                new TypeToken<List<Entry>>() {}.getType());
        assertEquals("A", back.get(0).title);
        assertEquals(1, back.get(0).count);
        assertNull(back.get(0).scratch);
        assertNull(JsonUtils.fromJson("{not json", Entry.class));
        assertNull(JsonUtils.fromJson("", Entry.class));
    }

    @Test
    public void pathsReachIntoObjectsAndArraysAndConvertValues() throws Exception {
        JSONObject root = new JSONObject("{\"items\":[{\"id\":7,\"name\":\"a\"},{\"id\":8,\"title\":\"b\"}],\"ok\":true}");

        assertEquals(Integer.valueOf(8), JsonUtils.getAs(root, "items,1,id", Integer.class));
        assertEquals("7", JsonUtils.getAs(root.toString(), "items,0,id", String.class));
        assertEquals("true", JsonUtils.getAs(root, "ok", String.class));
        assertNull(JsonUtils.getAs(root, "items,x,id", Integer.class));
        assertNull(JsonUtils.getAs(root, "items,0,name", JSONObject.class));

        assertEquals("b", JsonUtils.extractByPath(root, "items,*,title"));
        assertEquals(8, JsonUtils.extractByPath(root, "items,-*,id"));
        assertEquals("b", JsonUtils.optFirstNonBlankString(root.getJSONArray("items").getJSONObject(1), "name", "title"));
    }

    @Test
    public void stringHelpersGiveTheAppsFormats() {
        assertEquals("abcdefg...", StringUtils.truncate("abcdefghijklmn", 10, true));
        assertEquals("abcdefghij", StringUtils.truncate("abcdefghijklmn", 10, false));
        assertEquals("example.com/watch", StringUtils.normalizeUrl(" HTTPS://www.example.com/watch// "));
        assertEquals("clip.mp4", StringUtils.getFileName("https://h/a/b/clip.mp4?x=1#t"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", StringUtils.toFileName(null));
        assertEquals("1.5K", AppUtils.formatCount(1500, 1));
        assertEquals("999", AppUtils.formatCount(999, 1));
        assertEquals("1.0 MB", AppUtils.formatSize(1024 * 1024, "?"));
        assertEquals("?", AppUtils.formatSize(-1, "?"));
        assertTrue(StringUtils.isOneOf("b", "a", "b"));
    }
}
