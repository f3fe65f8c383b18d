/*
 * Checks HistoryKeywordStore, backed by the database that HistoryKeywordDbHelper opens: it refuses
 * null, a repeated keyword replaces its time instead of adding a row, and removing or clearing
 * shrinks the list.
 */
package app.history2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryKeywordStoreTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void aSearchIsKeptOnceWithItsLatestTimeUntilRemovedOrCleared() {
        // The helper gets the application before the store is built, and clearAll then starts from
        // an empty table so the counts below are exact.
        HistoryKeywordDbHelper.init(RuntimeEnvironment.getApplication());
        HistoryKeywordStore store = new HistoryKeywordStore();
        store.clearAll();

        assertFalse(store.add(null));
        assertTrue(store.add(new KeywordEntry("cats", 1L)));
        assertTrue(store.add(new KeywordEntry("dogs", 2L)));
        // Adding "cats" at 3 after "cats" at 1 leaves two entries: cats with time 3 and dogs with
        // time 2.
        assertTrue(store.add(new KeywordEntry("cats", 3L)));

        List<KeywordEntry> all = store.getAll();
        assertEquals(2, all.size());
        for (KeywordEntry entry : all) {
            if (entry.getKeyword().equals("cats")) {
                assertEquals(3L, entry.getTimeStamp());
            }
        }

        store.removeKeyword("dogs");
        assertEquals(1, store.getAll().size());
        assertEquals("cats", store.getAll().get(0).getKeyword());

        store.clearAll();
        assertTrue(store.getAll().isEmpty());
    }
}
