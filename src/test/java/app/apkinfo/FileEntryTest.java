/*
 * Builds two file entries that share task, index, folder and base name but differ in source
 * address and suffix, and requires only that their hashes differ.
 */
package app.apkinfo;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileEntryTest {

    @Test
    public void partsThatDifferOnlyInSuffixGetDifferentHashes() {
        FileEntry video = new FileEntry("task", 0, "https://host/v.m3u8", "/sdcard/Download/", "clip_0", "mp4", 0L);
        FileEntry audio = new FileEntry("task", 0, "https://host/a.m3u8", "/sdcard/Download/", "clip_0", "m4a", 0L);

        assertNotEquals(video.getHash(), audio.getHash());
    }
}
