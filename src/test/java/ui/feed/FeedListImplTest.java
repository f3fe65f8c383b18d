/*
 * Fills a FeedListImpl, built with a null first argument and a filter that accepts every URL and
 * blocks none, with a text item and a JSON item of row type 7. It then checks that clearAll leaves
 * one item counted.
 */
package ui.feed;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.model.FeedItem;

@RunWith(RobolectricTestRunner.class)
public class FeedListImplTest {

    @Test
    public void unlistedRowTypeIsSkippedAndLaterLoopsDoNotCrash() throws Exception {
        FeedListImpl list = new FeedListImpl(null, new FeedListImpl.UrlFilter() {
            @Override
            public boolean acceptsUrl(String url) {
                return true;
            }

            @Override
            public boolean isBlockedUrl(String url) {
                return false;
            }
        });
        // The row type 7 comes from the JSON object's type field, and the text item comes first in
        // the list.
        list.replaceItems(false, Arrays.asList(new FeedItem("hello"), new FeedItem(new JSONObject().put("type", 7))));

        list.clearAll();
        assertEquals(1, list.getItemCount());
    }
}
