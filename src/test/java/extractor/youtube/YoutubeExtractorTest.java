package extractor.youtube;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The YouTube player a page embeds, as a VK page hands it on.
 */
@RunWith(RobolectricTestRunner.class)
public class YoutubeExtractorTest {
    @Test
    public void anEmbedSwfCallGivesItsPlayerUrl() {
        String html = "<script>swfobject.embedSWF(\"https://www.youtube.com/v/Rbt0stubVid?fs=1\", \"player\", \"640\", \"360\", \"9\");</script>";

        assertEquals("https://www.youtube.com/v/Rbt0stubVid?fs=1", YoutubeExtractor.extractEmbedUrl(html));
    }
}
