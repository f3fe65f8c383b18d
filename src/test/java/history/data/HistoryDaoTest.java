/*
 * Runs HistoryDao on a database cleared at the start. Of four inserts, one has an empty address
 * and one repeats an address with a later time. The listing leaves out the empty address, keeps
 * one row per address with the newest title, and orders by time, newest first. Searches match
 * title or address, and deleting by address and clearing are checked last.
 */
package history.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryDaoTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void visitsAreListedNewestFirstOncePerPageAndFoundByTitleOrAddress() {
        HistoryDatabaseHelper.init(RuntimeEnvironment.getApplication());
        HistoryDao history = new HistoryDao();
        history.clearAll();

        history.insert2(new HistoryItem("https://video.example/a", "Cats", 1000L));
        history.insert2(new HistoryItem("https://video.example/b", "Dogs", 2000L));
        history.insert2(new HistoryItem("", "No address", 3000L));
        history.insert2(new HistoryItem("https://video.example/a", "Cats again", 4000L));

        // The four inserts give two rows: address a at 4000 as "Cats again", then b at 2000.
        List<HistoryItem> page = history.queryPage(0, 20, null);
        assertEquals(2, page.size());
        assertEquals("Cats again", page.get(0).getTitle());
        assertEquals("https://video.example/b", page.get(1).getUrl());

        // "dog" matches the title Dogs regardless of case, and "video.example" matches both
        // addresses.
        assertEquals(1, history.countMatching("dog"));
        assertEquals(2, history.countMatching("video.example"));
        assertEquals("https://video.example/b", history.queryPage(0, 20, "Dogs").get(0).getUrl());
        assertEquals(1, history.queryPage(1, 20, null).size());

        history.deleteByUrl("https://video.example/b");
        // A null filter counts every row; after b is deleted only a remains.
        assertEquals(1, history.countMatching(null));
        history.clearAll();
        assertTrue(history.queryPage(0, 20, null).isEmpty());
    }
}
