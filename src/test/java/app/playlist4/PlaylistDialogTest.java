/*
 * Opens the add-to-playlist dialog on the main activity with options parsed from fixed JSON, then
 * clicks through it. Each step checks both the rows shown and the request bodies the stub server
 * received. The site's answers for editing and creating are registered first, because the clicks
 * post to them in the background. runUntil pumps the main looper while those calls finish, and
 * posted reads back what was sent, in order.
 */
package app.playlist4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.activities.ActivityMain;
import com.dalmera.rubbit.appinit.config.models.AppConfig;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.playlist.model.PlaylistAddOptions;
import app.resources.DialogAction;
import app.resources.InputDialog;
import app.util2.AppUtils;
import stubs.StubServer;

/**
 * The add-to-playlist dialog: the account's playlists are listed with the video's membership, a
 * tap adds the video to one or removes it (the box follows once the site agrees), and the form
 * creates a new playlist holding the video.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistDialogTest {
    /**
     * Started once for the class; the test reads back its recorded requests as well as registering
     * answers on it.
     */
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    /**
     * Two playlists, the first already holding the video and the second not, plus the rules for a
     * new playlist's name: at most 150 characters, none of them < or >.
     */
    private static final String OPTIONS = "{\"playlistAddToOptions\":["
            + "{\"title\":\"Watch later\",\"privacy\":0,\"isSelected\":true,\"playlistId\":\"WL\"},"
            + "{\"title\":\"Road trip\",\"privacy\":1,\"isSelected\":false,\"playlistId\":\"PLtrip\"}],"
            + "\"createNewPlaylist\":{\"maxCharacterLimit\":150,\"invalidValueErrorMessage\":\"Bad name\","
            + "\"validValueRegexp\":\"^[^<>]*$\",\"entries\":[{\"label\":\"Public\",\"privacy\":1,\"isSelected\":true}]}}";

    /**
     * Polls up to 2000 times with 10 ms sleeps, about 20 s of real time, idling the main looper
     * after each sleep so callbacks posted by background work get to run; the final check decides
     * the result, so a condition that turns true on the last pass still counts.
     */
    private static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** The bodies the site got at the path, in order. */
    private static List<String> posted(String path) {
        // Keeps only requests whose path matches exactly and decodes each body as UTF-8; a path
        // never hit gives an empty list rather than null.
        List<String> bodies = new ArrayList<>();
        for (StubServer.Request request : STUBS.server().requests()) {
            if (request.path.equals(path)) {
                bodies.add(new String(request.body, StandardCharsets.UTF_8));
            }
        }
        return bodies;
    }

    @Test
    public void videoIsAddedToAPlaylistRemovedAndPutInANewOne() throws Exception {
        // An empty JSON object is enough for adding and removing, but create must answer with a
        // playlist id.
        STUBS.server().put("www.youtube.com/youtubei/v1/browse/edit_playlist", "{}");
        STUBS.server().put("www.youtube.com/youtubei/v1/playlist/create", "{\"data\":{\"playlistId\":\"PLnew\"}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppConfig.save(AppUtils.JsonUtils.fromJson("{\"generalConfig\":{\"nxj\":1}}", AppConfig.class));
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        new PlaylistDialog().show(main.get(), "Rbt0stubVid", new PlaylistAddOptions(new JSONObject(OPTIONS)));
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        // Rows follow the order of the options, so row 0 is Watch later and row 1 is Road trip.
        LinearLayout rows = dialog.findViewById(R.id.np);
        assertEquals("Watch later", ((TextView) rows.getChildAt(0).findViewById(R.id.ta)).getText().toString());
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.s9)).isChecked());
        View trip = rows.getChildAt(1);
        CheckBox box = trip.findViewById(R.id.s9);
        assertFalse(box.isChecked());

        trip.performClick();
        // Visibility is part of the condition, so a box that is checked but still hidden does not
        // pass yet.
        assertTrue(runUntil(() -> box.isChecked() && box.getVisibility() == View.VISIBLE));
        // The first edit request names the playlist of the tapped row.
        assertTrue(posted("/youtubei/v1/browse/edit_playlist").get(0).contains("PLtrip"));

        trip.performClick();
        assertTrue(runUntil(() -> !box.isChecked() && box.getVisibility() == View.VISIBLE));
        // The second tap sent another edit request, making two in all.
        assertEquals(2, posted("/youtubei/v1/browse/edit_playlist").size());

        // Opens the new-playlist form before its name field is filled; the name Songs matches the
        // allowed-name pattern.
        dialog.findViewById(R.id.gk).performClick();
        ((EditText) dialog.findViewById(R.id.tb).findViewById(R.id.ta)).setText("Songs");
        dialog.getButton(DialogAction.POSITIVE).performClick();
        // Waits both for the dialog to close and for the create request to arrive, since either
        // one could come first.
        assertTrue(runUntil(() -> !dialog.isShowing() && !posted("/youtubei/v1/playlist/create").isEmpty()));
        String created = posted("/youtubei/v1/playlist/create").get(0);
        // The create request carries both the typed name and the video id passed to show.
        assertTrue(created.contains("Songs") && created.contains("Rbt0stubVid"));
        main.destroy();
    }
}
