package app.media.list;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.activities.ActivityMain;
import com.dalmera.rubbit.appinit.config.models.AppConfig;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.media3.MediaList;
import app.util2.AppUtils;
import stubs.StubServer;

/**
 * The playlist screen as a playlist link opens it in the main screen (setAdapterListener, as the
 * medialist deep link does): the site's playlist (stubs/data) is listed, and its play button opens
 * the media detail on the playlist's first video.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaListPlayTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    private static boolean asked(String path, String text) {
        for (StubServer.Request request : STUBS.server().requests()) {
            if (request.path.equals(path) && new String(request.body, StandardCharsets.UTF_8).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void playlistIsListedAndPlayOpensItsFirstVideo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppConfig.save(AppUtils.JsonUtils.fromJson("{\"generalConfig\":{\"nxj\":1}}", AppConfig.class));
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        main.get().setAdapterListener(new MediaList("PLrbt0stub", "https://www.youtube.com/playlist?list=PLrbt0stub"));
        shadowOf(Looper.getMainLooper()).idle();
        View list = main.get().getSupportFragmentManager().findFragmentByTag("FragmentMediaList").getView();
        assertTrue(runUntil(() -> texts(list, new ArrayList<>()).contains("Second stand-in video")));
        assertTrue(texts(list, new ArrayList<>()).containsAll(Arrays.asList("Stand-in playlist", "2 videos", "Stand-in video")));

        list.findViewById(R.id.t3).performClick();
        assertTrue(runUntil(() -> asked("/youtubei/v1/next", "\"videoId\":\"Rbt0stubVid\"")));
        main.destroy();
    }
}
