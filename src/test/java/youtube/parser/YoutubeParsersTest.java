/*
 * Feeds JSONObjects straight to two parsers. BylineParser.parseChannel gets a channel renderer
 * that has a subscriberCountText but no subscribe button. ShelfParser.parseShelf gets a shelf
 * whose content renderer is empty but whose contents array holds one compactStationRenderer.
 */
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
import app.media3.UploaderMenu;

@RunWith(RobolectricTestRunner.class)
public class YoutubeParsersTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void aChannelWithoutSubscribeButtonTakesItsFollowersFromTheSubscriberCountText() throws Exception {
        JSONObject renderer = new JSONObject("{\"channelId\":\"UCstubchannel00000000000\","
                + "\"title\":{\"simpleText\":\"Stand-in channel\"},"
                + "\"videoCountText\":{\"simpleText\":\"30 videos\"},"
                + "\"subscriberCountText\":{\"simpleText\":\"1.2K subscribers\"}}");

        // The null and false arguments are passed as given; the follower text is expected back
        // word for word, not turned into a number.
        UploaderMenu menu = BylineParser.parseChannel(renderer, null, false);

        assertNotNull(menu);
        assertEquals("1.2K subscribers", menu.getUploader().getFollowersCountString());
    }

    @Test
    public void aShelfWithAnUnknownContentRendererFallsBackToItsContentsArray() throws Exception {
        // The richShelfRenderer under content is empty, so the one item can only come from the
        // compactStationRenderer in the contents array.
        JSONObject shelf = new JSONObject("{\"content\":{\"richShelfRenderer\":{}},"
                + "\"contents\":[{\"compactStationRenderer\":{\"title\":{\"simpleText\":\"Mix\"},"
                + "\"navigationEndpoint\":{\"webNavigationEndpointData\":{\"url\":\"/watch?v=abc&list=RDabc\"}}}}]}");

        // The Pair's second field holds the parsed SectionList; its Boolean first field is not
        // checked.
        Pair<Boolean, SectionList> result = ShelfParser.parseShelf(shelf, null, false, false);

        assertNotNull(result);
        assertEquals(1, result.second.getItems().size());
    }
}
