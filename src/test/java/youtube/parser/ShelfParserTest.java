package youtube.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.util.Pair;

import com.dalmera.rubbit.StubServerRule;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media3.SectionList;

@RunWith(RobolectricTestRunner.class)
public class ShelfParserTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void aShelfWithAnUnknownContentRendererFallsBackToItsContentsArray() throws Exception {
        JSONObject shelf = new JSONObject("{\"content\":{\"richShelfRenderer\":{}},"
                + "\"contents\":[{\"compactStationRenderer\":{\"title\":{\"simpleText\":\"Mix\"},"
                + "\"navigationEndpoint\":{\"webNavigationEndpointData\":{\"url\":\"/watch?v=abc&list=RDabc\"}}}}]}");

        Pair<Boolean, SectionList> result = ShelfParser.parseShelf(shelf, null, false, false);

        assertNotNull(result);
        assertEquals(1, result.second.getItems().size());
    }
}
