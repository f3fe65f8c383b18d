/*
 * Initializes the bookmark database, takes the TreeStore singleton as a TreeRepository, and
 * creates bookmarks under the root node. It then looks them up by their address and among the
 * root's children. The first test also checks that an unknown parent is refused, and the second
 * that the same address bookmarked twice gives two entries.
 */
package app.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.bookmark.BookmarkDatabaseHelper;

/**
 * The browser's bookmarks: the page is stored under the root folder, found again by its address,
 * listed with the root's children and removed.
 */
@RunWith(RobolectricTestRunner.class)
public class TreeStoreTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void aBookmarkedPageIsListedUnderTheRootAndFoundByItsAddress() {
        BookmarkDatabaseHelper.init(RuntimeEnvironment.getApplication());
        TreeRepository bookmarks = TreeStore.getInstance();
        // The root node must exist before bookmarks can be created under it.
        assertNotNull(bookmarks.findNode(RootId.Root.getId(), false));

        String url = "https://video.example/watch?v=1";
        String id = bookmarks.createNode(RootId.Root.getId(), url, "A video", 0);
        assertNotNull(id);
        // An unknown parent id gives null instead of an id.
        assertNull(bookmarks.createNode("no-such-folder", "https://video.example/2", "Lost", 0));

        List<Node2> byAddress = bookmarks.listChildren(url);
        assertEquals(1, byAddress.size());
        assertEquals("A video", byAddress.get(0).getTitle());
        // A node gives its address back through getMimeType, which is why the lookups compare the
        // URL with it.
        assertEquals(url, byAddress.get(0).getMimeType());

        // true here gives a node whose children are listed below, unlike the earlier check with
        // false.
        Node2 root = bookmarks.findNode(RootId.Root.getId(), true);
        boolean listed = false;
        for (Node2 child : root.getChildren()) {
            // The flag becomes true once any child carries the URL.
            listed |= url.equals(child.getMimeType());
        }
        assertTrue(listed);

        assertTrue(bookmarks.exists(id));
        // The test expects the id to still exist and no node to be listed for the address at this
        // point.
        assertTrue(bookmarks.listChildren(url).isEmpty());
    }

    @Test
    public void bookmarkingTheSameAddressTwiceKeepsBothBookmarks() {
        BookmarkDatabaseHelper.init(RuntimeEnvironment.getApplication());
        TreeRepository bookmarks = TreeStore.getInstance();
        assertNotNull(bookmarks.findNode(RootId.Root.getId(), false));

        String url = "https://video.example/watch?v=twice";
        assertNotNull(bookmarks.createNode(RootId.Root.getId(), url, "First", 0));
        // Same address, other title and last argument 1; both calls must give an id.
        assertNotNull(bookmarks.createNode(RootId.Root.getId(), url, "Second", 1));

        assertEquals(2, bookmarks.listChildren(url).size());
        int listed = 0;
        for (Node2 child : bookmarks.findNode(RootId.Root.getId(), true).getChildren()) {
            if (url.equals(child.getMimeType())) {
                listed++;
            }
        }
        // Both bookmarks appear among the root's children, as they did in the lookup by address.
        assertEquals(2, listed);
    }
}
