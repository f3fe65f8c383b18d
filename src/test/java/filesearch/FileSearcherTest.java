/*
 * Searches a temporary tree for "clip.mp4" where only "CLIP.mp4" exists. The options are type
 * filter mode 3, name match mode 1 and stop-at-first, and zero results shows that this exact-name
 * mode respects case.
 */
package filesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The exact-name search the download screens use to find a moved file.
 */
@RunWith(RobolectricTestRunner.class)
public class FileSearcherTest {
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void anExactNameSearchMatchesTheCase() throws Exception {
        File dir = tmp.newFolder("Movies");
        // The file on disk differs from the query only in letter case.
        assertTrue(new File(dir, "CLIP.mp4").createNewFile());
        SearchOptions options = new SearchOptions.Builder()
                .setRootDir(tmp.getRoot().getAbsolutePath())
                .setTypeFilterMode(3)
                .setNameMatchMode(1)
                .setStopAtFirst(true)
                .build();

        FileSearcher searcher = new FileSearcher(options, null);
        searcher.search("clip.mp4", true);

        // Results are read right after search returns.
        assertEquals(0, searcher.getResults().size());
    }
}
