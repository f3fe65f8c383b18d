package app.ui.uploader;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.dalmera.rubbit.MainScreen;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.activities.ActivityMain;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.StubServer;

/**
 * A channel link opens the uploader page (stubs/data: www.youtube.com/channel/UCstub...?pbj=1):
 * its header, its tabs with the selected tab's videos, and the other tabs asked for by their
 * browse endpoint.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void aChannelLinkOpensItsPageWithTabs() throws Exception {
        try {
            ActivityMain activity = MainScreen.open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UCstubchannel00000000000")));
            assertTrue(MainScreen.settle(() -> MainScreen.fragmentTexts(activity, "FragmentUploader").contains("Channel video one"), 10));
            List<String> page = MainScreen.fragmentTexts(activity, "FragmentUploader");
            assertTrue(page.containsAll(java.util.Arrays.asList("Stand-in channel", "1.2K subscribers", "Videos", "Playlists", "About")));
            // The next tab loads through its endpoint's params.
            assertTrue(MainScreen.settle(() -> asked("PLAYLISTS"), 10));
        } finally {
            MainScreen.close();
        }
    }

    private static boolean asked(String text) {
        for (StubServer.Request request : STUBS.server().requests()) {
            if (request.bodyText().contains(text)) {
                return true;
            }
        }
        return false;
    }
}
