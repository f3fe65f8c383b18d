/*
 * Builds an artist JSON object holding a mix and a top-tracks playlist, each serialized through
 * MediaList.toJson, prepends it to a controller, and checks that the controller's task targets the
 * top-tracks playlist.
 */
package app.tasks.ui2;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media3.MediaList;
import app.search.ArtistInfo;

/**
 * The search results' artist row: its "more" target for the top tracks is the artist's top-tracks
 * playlist.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultListControllerTest {

    private static JSONObject list(String id) throws Exception {
        JSONObject json = new JSONObject();
        // toJson writes the list's fields into the given object, which is then nested under the
        // artist's keys.
        new MediaList(id, "https://www.youtube.com/playlist?list=" + id).toJson(json);
        return json;
    }

    @Test
    public void artistRowOpensTheTopTracksPlaylistAsItsMoreTarget() throws Exception {
        JSONObject artist = new JSONObject();
        artist.put("mix", list("RDmix"));
        artist.put("topTracksPlaylist", list("PLtop"));
        // No first argument, and a filter that accepts every mime type.
        DefaultListController controller = new DefaultListController(null, mimeType -> true);

        controller.prependEntry(new ArtistInfo(artist));

        // The mix entry is also present, but the target must be the top-tracks list.
        assertEquals("PLtop", controller.getTask().getTarget().getWebId());
    }
}
