package app.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dalmera.rubbit.MainScreen.click;
import static com.dalmera.rubbit.MainScreen.texts;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.activities.ActivityMain;
import com.dalmera.rubbit.activities.deeplink.ActivityDeepLink;
import com.dalmera.rubbit.appinit.config.models.AppConfig;
import com.dalmera.rubbit.services.TaskManagerService;
import com.dalmera.rubbit.taskmanager.model.download.GeneralDownload;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.widget.ListPopupWindow;
import android.widget.ListView;

import android.widget.EditText;

import com.dalmera.rubbit.taskmanager.model.download.HackedDownload;

import java.nio.charset.StandardCharsets;

import app.media3.FormatInfo;
import app.media3.Media;
import app.model5.SiteInfo;
import app.database.TaskStore;
import app.download.page.DownloadSelection;
import app.download.task.DownloadState;
import app.download.task.RubbitTask;
import app.taskmanager.ItemList;
import app.util2.AppUtils;

/**
 * rubbit://downloads?page=completed opens the downloads screen on its Completed page with the
 * files the task manager downloaded; a row's options open, share and delete the file, select rows
 * (select all, share the selection), rename a media download and save it as mp3 through the task
 * manager; the toolbar's search lists the matching downloads; a moved file is found again by the
 * file search; Edit tags on an mp3 opens the cover editor with the file's tags and saves a change.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsFragmentTest {
    /**
     * One server is shared by the class. Each helper and test sets its root to a fresh folder,
     * whose host and path layout is what the https URLs address.
     */
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Robolectric's application, used to build service intents, grant permissions and read the
     * activities and services that were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs 20 rounds of draining the main looper and then sleeping 50 ms, about one second in all.
     * This lets work finished on other threads post its results and have them run on the main
     * thread.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Downloads each name through TaskManagerService into the folder; waits until all are stored complete. */
    private void download(File out, String... names) throws Exception {
        File served = tmp.newFolder();
        STUBS.server().setRoot(served.toPath());
        for (String name : names) {
            File file = new File(served, "files.example/" + name + ".txt");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), ("text of " + name).getBytes());
            // Each name gets its own TaskManagerService instance and start command. The task
            // travels in the "com.rubbit.extrataskmanagertask" extra as an ItemList holding one
            // RubbitTask.
            Intent intent = new Intent(app, TaskManagerService.class).putExtra("com.rubbit.extrataskmanagertask",
                    new ItemList(new RubbitTask(new GeneralDownload("https://files.example/" + name + ".txt", null,
                            name, "txt", out.getAbsolutePath(), 1, null, null))));
            Robolectric.buildService(TaskManagerService.class, intent).create().startCommand(0, 1);
        }
        // Polls for up to 30 seconds, with idle as the loop's step. If the count is not reached in
        // time, the method simply returns and the test's later assertions report the missing
        // files.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; idle()) {
            int done = 0;
            for (RubbitTask task : new TaskStore().loadTasks(true)) {
                if (task.getDetailedState() == DownloadState.GENERAL_DOWNLOAD_COMPLETE) done++;
            }
            // All stored tasks are counted, so the loop ends only when exactly as many are
            // GENERAL_DOWNLOAD_COMPLETE as names were queued.
            if (done == names.length) return;
        }
    }

    /**
     * Activities opened by the current test, kept so closeScreens can pause, stop and destroy
     * them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void serveConfig() {
        // Saves the same AppConfig, parsed from this JSON literal, before every test.
        AppConfig.save(AppUtils.JsonUtils.fromJson("{\"generalConfig\":{\"nxj\":1}}", AppConfig.class));
    }

    /** The downloads screen's Completed page as rubbit://downloads?page=completed opens it. */
    private ActivityController<ActivityMain> openCompletedDownloads() {
        // The storage permissions are granted before the screens open.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The deep-link activity handles the URI and starts ActivityMain. That start is only
        // recorded by Robolectric, so the test builds ActivityMain itself from
        // getNextStartedActivity.
        screens.add(Robolectric.buildActivity(ActivityDeepLink.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("rubbit://downloads?page=completed"))).setup());
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // Inserted at index 0 so closeScreens tears ActivityMain down before the deep-link
        // activity.
        screens.add(0, main);
        return main;
    }

    /**
     * Clears the list after teardown so a later call cannot destroy the same controllers twice.
     */
    private void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    /**
     * Clicks the row's text to open its options dialog, then clicks the option. It returns the
     * decor view of the latest dialog, which is the one the option opened, such as the rename form
     * or a confirm prompt.
     */
    private View choose(View page, String row, String option) throws InterruptedException {
        assertTrue(click(page, row));
        idle();
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(click(options.getWindow().getDecorView(), option));
        idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void completedDownloadsAreListedOpenedSharedAndDeleted() throws Exception {
        File out = tmp.newFolder("Download");
        download(out, "alpha", "beta");
        ActivityController<ActivityMain> main = openCompletedDownloads();
        try {
            idle();
            DownloadsFragment downloads = main.get().getDownloadsFragment();
            // The deep link's page=completed must leave the pager on item 2. Index 2 of the child
            // fragments is the page the tests read rows from.
            assertEquals(2, ((ViewPager) downloads.getView().findViewById(R.id.sl)).getCurrentItem());
            View completed = downloads.getChildFragmentManager().getFragments().get(2).getView();
            List<String> shown = texts(completed);
            assertTrue(shown.toString(), shown.contains("alpha") && shown.contains("beta"));

            choose(completed, "beta", "Open");
            // Open must start an ACTION_VIEW intent on the file's path with the MIME type of a
            // .txt file.
            Intent open = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(new File(out, "beta.txt").getPath(), open.getData().getPath());
            assertEquals("text/plain", open.getType());

            choose(completed, "beta", "Share");
            // Share starts a chooser whose EXTRA_INTENT holds the ACTION_SEND intent carrying the
            // file as EXTRA_STREAM.
            Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(new File(out, "beta.txt").getPath(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

            // Delete file opens a confirm dialog, and its "Delete" button must both remove the
            // file and drop the row.
            assertTrue(click(choose(completed, "beta", "Delete file"), "Delete"));
            idle();
            assertFalse(new File(out, "beta.txt").exists());
            shown = texts(completed);
            assertTrue(shown.toString(), shown.contains("alpha") && !shown.contains("beta"));
            // The stored task count falls from 2 to 1, so deleting the file also removes its task
            // from the store.
            assertEquals(1, new TaskStore().loadTasks(true).size());
        } finally {
            closeScreens();
        }
    }

    @Test
    public void aSelectedRowAndSelectAllShareBothFilesTogether() throws Exception {
        File out = tmp.newFolder("Download");
        download(out, "alpha", "beta");
        ActivityController<ActivityMain> main = openCompletedDownloads();
        try {
            idle();
            DownloadsFragment downloads = main.get().getDownloadsFragment();
            View screen = downloads.getView();
            View completed = downloads.getChildFragmentManager().getFragments().get(2).getView();

            // Selecting one row switches the screen into selection mode and shows "1 selected".
            choose(completed, "alpha", "Select");
            assertEquals(View.VISIBLE, screen.findViewById(R.id.qq).getVisibility());
            assertEquals("1 selected", ((TextView) screen.findViewById(R.id.qo)).getText().toString());
            // The click on R.id.ws takes the count from "1 selected" to "2 selected", so both rows
            // are now selected.
            assertTrue(screen.findViewById(R.id.ws).performClick());
            idle();
            assertEquals("2 selected", ((TextView) screen.findViewById(R.id.qo)).getText().toString());

            assertTrue(screen.findViewById(R.id.qp).performClick());
            idle();
            // popup is a private field of the DownloadSelection singleton. Reflection reaches its
            // ListPopupWindow so the test can read the action rows through the adapter and click
            // "Share" by its position.
            java.lang.reflect.Field field = DownloadSelection.class.getDeclaredField("popup");
            field.setAccessible(true);
            ListView actions = ((ListPopupWindow) field.get(DownloadSelection.getInstance())).getListView();
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < actions.getAdapter().getCount(); i++) rows.add(String.valueOf(actions.getAdapter().getItem(i)));
            assertTrue(rows.toString(), rows.contains("Share"));
            int share = rows.indexOf("Share");
            // Clicks the list with the adapter's view for that row, passing the row index as both
            // position and id.
            actions.performItemClick(actions.getAdapter().getView(share, null, actions), share, share);
            idle();
            Intent sent = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // With two files the share becomes ACTION_SEND_MULTIPLE, and its EXTRA_STREAM list
            // must hold both paths.
            assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
            List<String> paths = new ArrayList<>();
            for (Uri uri : sent.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) paths.add(uri.getPath());
            assertTrue(paths.toString(), paths.contains(new File(out, "alpha.txt").getPath())
                    && paths.contains(new File(out, "beta.txt").getPath()));
            // After sharing, the selection must be empty and the view shown during selection
            // hidden again.
            assertEquals(0, DownloadSelection.getInstance().getSelectedItems().size());
            assertEquals(View.GONE, screen.findViewById(R.id.qq).getVisibility());
        } finally {
            // DownloadSelection is a singleton, so its selection is cleared here even when an
            // assertion fails; otherwise it would outlive this test.
            DownloadSelection.getInstance().clearSelection(false);
            closeScreens();
        }
    }

    /**
     * Merges stderr into stdout and reads all output before waitFor, so a full pipe does not stall
     * the tool. A non-zero exit fails with that output, and the trimmed output is returned for
     * ffprobe comparisons.
     */
    private static String run(File dir, String... command) throws Exception {
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, process.waitFor());
        return out.trim();
    }

    /** Waits until the store holds the number of tasks in the state. */
    private static void stored(int count, DownloadState state) throws Exception {
        // Polls for up to 60 seconds and needs an exact match: for example, stored(2, …) keeps
        // waiting while only one task is in the state. On timeout it throws, listing every stored
        // task.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; idle()) {
            int done = 0;
            for (RubbitTask task : new TaskStore().loadTasks(true)) if (task.getDetailedState() == state) done++;
            if (done == count) return;
        }
        throw new AssertionError("not " + count + " x " + state + ": " + new TaskStore().loadTasks(true));
    }

    @Test
    public void aMediaDownloadIsRenamedThenSavedAsMp3ThroughTheTaskManager() throws Exception {
        File served = tmp.newFolder("served");
        File dir = new File(served, "media.example/v");
        assertTrue(dir.mkdirs());
        run(dir, "ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=duration=2", "-c:v", "libx264", "-preset", "ultrafast", "-c:a", "aac", "-shortest", "clip.mp4");
        STUBS.server().setRoot(served.toPath());
        File out = tmp.newFolder("Movies");
        FormatInfo format = new FormatInfo("f18", "120p", "m1", true, 160, 120, "h264", null, 0, 10, true, "aac", null,
                0, false, 0, 0, "mp4", null, 0, "mp4", false, null, null, null, null);
        HackedDownload media = new HackedDownload(new Media("vid1", "https://media.example/watch/vid1", "site", "Clip"),
                format, new SiteInfo("site", "Site", null, null), "https://media.example/v/clip.mp4", null, 0,
                out.getPath(), "clip", 1, null, null);
        // Start id 1 is used for this service instance; the later Save as MP3 run uses start id 2.
        Robolectric.buildService(TaskManagerService.class, new Intent(app, TaskManagerService.class)
                .putExtra("com.rubbit.extrataskmanagertask", new ItemList(new RubbitTask(media)))).create().startCommand(0, 1);
        // Waits for the media download to complete before the screen opens, so the Completed page
        // lists "clip".
        stored(1, DownloadState.SIMPLE_HACKED_DOWNLOAD_COMPLETE);
        ActivityController<ActivityMain> main = openCompletedDownloads();
        try {
            idle();
            DownloadsFragment downloads = main.get().getDownloadsFragment();
            View completed = downloads.getChildFragmentManager().getFragments().get(2).getView();
            List<String> shown = texts(completed);
            assertTrue(shown.toString(), shown.contains("clip"));

            // The rename form is the dialog choose returns. The new name is typed without an
            // extension, and the file must end up as holiday.mp4 with clip.mp4 gone.
            View rename = choose(completed, "clip", "Rename");
            ((EditText) rename.findViewById(R.id.kt)).setText("holiday");
            assertTrue(click(rename, "Rename"));
            idle();
            assertTrue(new File(out, "holiday.mp4").isFile());
            assertFalse(new File(out, "clip.mp4").exists());
            assertTrue(texts(completed).toString(), texts(completed).contains("holiday"));

            // Save as MP3 only starts TaskManagerService through an intent. Robolectric records
            // that start without running the service, so the test builds the service from the
            // captured intent.
            choose(completed, "holiday", "Save as MP3");
            Intent queued = shadowOf(app).getNextStartedService();
            assertEquals(TaskManagerService.class.getName(), queued.getComponent().getClassName());
            Robolectric.buildService(TaskManagerService.class, queued).create().startCommand(0, 2);
            // Two tasks must now be complete: the original media download and the new MP3 one.
            stored(2, DownloadState.SIMPLE_HACKED_DOWNLOAD_COMPLETE);
            File mp3 = new File(out, "holiday.mp3");
            assertTrue(java.util.Arrays.toString(out.list()), mp3.isFile());
            // ffprobe prints one codec name per stream with no prefix, so the output must be
            // exactly "mp3"; any extra stream would make it differ.
            assertEquals("mp3", run(out, "ffprobe", "-v", "error", "-show_entries", "stream=codec_name", "-of", "csv=p=0", mp3.getName()));
        } finally {
            closeScreens();
        }
    }

    @Test
    public void theSearchListsTheDownloadsWhoseNameMatches() throws Exception {
        download(tmp.newFolder("Download"), "alpha", "beta");
        ActivityController<ActivityMain> main = openCompletedDownloads();
        try {
            idle();
            // The click on R.id.q9 must add the fragment tagged "FragmentDownloadsSearch", which
            // is fetched by that tag.
            assertTrue(main.get().getDownloadsFragment().getView().findViewById(R.id.q9).performClick());
            idle();
            DownloadsSearchFragment search = (DownloadsSearchFragment) main.get().getSupportFragmentManager()
                    .findFragmentByTag("FragmentDownloadsSearch");
            ((EditText) search.getView().findViewById(R.id.wl)).setText("alp");
            idle();
            List<String> shown = texts(search.getView());
            assertTrue(shown.toString(), shown.contains("alpha") && !shown.contains("beta"));
        } finally {
            closeScreens();
        }
    }

    @Test
    public void aMovedDownloadIsFoundByTheFileSearchAndOpened() throws Exception {
        // The download and the move target both sit under external storage rather than the
        // temporary folder, so the file search covers the folder the file is moved to.
        File out = new File(android.os.Environment.getExternalStorageDirectory(), "Download");
        assertTrue(out.isDirectory() || out.mkdirs());
        download(out, "alpha");
        File moved = new File(android.os.Environment.getExternalStorageDirectory(), "Moved/alpha.txt");
        assertTrue(moved.getParentFile().mkdirs());
        // The file is moved behind the app's back, so the stored task still points at the old
        // folder.
        Files.move(new File(out, "alpha.txt").toPath(), moved.toPath());
        ActivityController<ActivityMain> main = openCompletedDownloads();
        try {
            idle();
            View completed = main.get().getDownloadsFragment().getChildFragmentManager().getFragments().get(2).getView();
            // Opening the stale row must show a "File not found" prompt with a "Try again" action.
            View prompt = choose(completed, "alpha", "Open");
            List<String> shown = texts(prompt);
            assertTrue(shown.toString(), shown.contains("File not found"));
            assertTrue(click(prompt, "Try again"));
            Intent open = null;
            // The file search finishes only after several idle rounds, so the test polls for up to
            // 20 seconds for the started activity before asserting on it.
            for (long end = System.currentTimeMillis() + 20_000; open == null && System.currentTimeMillis() < end; idle()) {
                open = shadowOf(app).getNextStartedActivity();
            }
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(moved.getPath(), open.getData().getPath());
            // The store now holds the moved file's folder as the download location, so later opens
            // go straight to the new path.
            assertEquals(moved.getParent(), new TaskStore().loadTasks(true).get(0).getGeneralDownload().getDownloadLocation());
        } finally {
            closeScreens();
        }
    }

    @Test
    public void editTagsOnACompletedMp3OpensTheCoverEditorWithTheFilesTags() throws Exception {
        File served = tmp.newFolder("served");
        File dir = new File(served, "files.example");
        assertTrue(dir.mkdirs());
        // Writes an MP3 with title, artist and album tags. The editor must show exactly these
        // tags.
        run(dir, "ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=2", "-c:a", "libmp3lame",
                "-metadata", "title=Song", "-metadata", "artist=Band", "-metadata", "album=Record", "song.mp3");
        STUBS.server().setRoot(served.toPath());
        File out = tmp.newFolder("Music");
        Robolectric.buildService(TaskManagerService.class, new Intent(app, TaskManagerService.class)
                .putExtra("com.rubbit.extrataskmanagertask", new ItemList(new RubbitTask(new GeneralDownload(
                        "https://files.example/song.mp3", null, "song", "mp3", out.getAbsolutePath(), 1, null, null)))))
                .create().startCommand(0, 1);
        // Waits for the MP3 download to complete before the screen opens, so the Completed page
        // lists "song".
        stored(1, DownloadState.GENERAL_DOWNLOAD_COMPLETE);
        ActivityController<ActivityMain> main = openCompletedDownloads();
        try {
            idle();
            View completed = main.get().getDownloadsFragment().getChildFragmentManager().getFragments().get(2).getView();
            choose(completed, "song", "Edit tags");
            idle();
            // The editor is found by the tag "META_DATA_EDITOR_DIALOG" in ActivityMain's fragment
            // manager.
            app.cover.CoverEditFragment editor = (app.cover.CoverEditFragment) main.get().getSupportFragmentManager()
                    .findFragmentByTag("META_DATA_EDITOR_DIALOG");
            View form = editor.getView();
            // Loads the tags for up to 20 seconds, until the view that must show "Song" has text.
            // Each round advances the looper clock 200 ms and then runs idle.
            for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                    && ((TextView) form.findViewById(R.id.a19)).getText().length() == 0; idle()) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            }
            assertEquals("Song", ((TextView) form.findViewById(R.id.a19)).getText().toString());
            assertEquals("Band", ((TextView) form.findViewById(R.id.cd)).getText().toString());
            assertEquals("Record", ((TextView) form.findViewById(R.id.bu)).getText().toString());

            ((EditText) form.findViewById(R.id.a19)).setText("New Song");
            // Clearing the toasts makes the next toast come from the save, and the loop below
            // waits for it.
            org.robolectric.shadows.ShadowToast.reset();
            assertTrue(form.findViewById(R.id.c_).performClick());
            for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end
                    && org.robolectric.shadows.ShadowToast.getLatestToast() == null; idle()) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            }
            assertEquals("Tags saved.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // The directory must still hold only song.mp3, so the save rewrites that file and
            // leaves no other file beside it.
            assertEquals("[song.mp3]", java.util.Arrays.toString(out.list()));
            // Each entry is split at its first '='. For "title=New Song", ffprobe is asked for
            // format_tags=title and must print "New Song", which checks the changed tag and the
            // two kept ones.
            for (String tag : new String[]{"title=New Song", "artist=Band", "album=Record"}) {
                assertEquals(tag.substring(tag.indexOf('=') + 1), run(out, "ffprobe", "-v", "error", "-show_entries",
                        "format_tags=" + tag.substring(0, tag.indexOf('=')), "-of", "csv=p=0", "song.mp3"));
            }
        } finally {
            closeScreens();
        }
    }
}
