/*
 * Drives TaskManagerService under Robolectric with general downloads served by a stub HTTP server,
 * then checks outcomes in the TaskStore, in posted notifications and in toasts. serve writes
 * seeded random bytes and re-points the server. link or the real DownloadDialog builds a
 * GeneralDownload task, which start or the dialog's own service intent hands to the service.
 * awaitStored, notificationText and lastToast each poll against a deadline, since the transfer
 * runs outside the test thread. The out field is shared by a test's link calls, so a retried task
 * writes to the same folder.
 */
package com.dalmera.rubbit.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dalmera.rubbit.MainScreen.click;
import static com.dalmera.rubbit.MainScreen.texts;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.dalmera.rubbit.R;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.taskmanager.model.download.GeneralDownload;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.Predicate;

import app.database.TaskStore;
import app.settings3.AppPreferences;
import app.download.error.DownloadError;
import app.download.task.DownloadState;
import app.download.task.RubbitTask;
import app.taskmanager.ItemList;
import app.taskmanager.TaskManager;
import app.tasks.ui.DownloadDialog;

/**
 * A link through the download dialog to TaskManagerService: the file lands in the download
 * folder (or the one chosen in the dialog's folder picker), the task is stored and notified; a missing file or a full storage ends interrupted
 * with the app's error and message, and a failed task is retried from the store; a paused task
 * resumes from the store.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerServiceTest {
    /**
     * The server is shared by the whole class; each serve call changes its root, so only the last
     * served folder answers.
     */
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Robolectric gives each test a fresh application, and with it fresh toast and notification
     * records.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Created by the first link call in a test and reused by later ones, so that retries and file
     * checks read the same folder.
     */
    private File out;

    /**
     * Each call makes a new root, so a second serve in a test hides the first one's files. Seeding
     * Random with the size makes the bytes repeatable, and the returned body is what the landed
     * file is compared with.
     */
    private byte[] serve(String path, int size) throws Exception {
        File served = tmp.newFolder();
        File file = new File(served, "files.example/v/" + path);
        assertTrue(file.getParentFile().mkdirs());
        byte[] body = new byte[size];
        new Random(size).nextBytes(body);
        Files.write(file.toPath(), body);
        STUBS.server().setRoot(served.toPath());
        return body;
    }

    private RubbitTask start(RubbitTask task) throws Exception {
        Intent intent = new Intent(context, TaskManagerService.class);
        // startCommand(0, 1) delivers one start with id 1. The task object is returned because the
        // pause test later names the running download by it.
        intent.putExtra("com.rubbit.extrataskmanagertask", new ItemList(task));
        Robolectric.buildService(TaskManagerService.class, intent).create().startCommand(0, 1);
        return task;
    }

    private RubbitTask link(String name) throws Exception {
        if (out == null) out = tmp.newFolder("Download");
        // The name serves as both the file name awaitStored looks up and the stem of the landed
        // file, so link("gone") lands as out/gone.bin.
        return new RubbitTask(new GeneralDownload("https://files.example/v/" + name + ".bin", null, name, "bin",
                out.getAbsolutePath(), 2, null, null));
    }

    /** The stored row of the task named so, once it passes the check (null after 30 s). */
    private static RubbitTask awaitStored(String name, Predicate<RubbitTask> check) throws InterruptedException {
        // The store is reloaded on every round rather than cached, since the service rewrites a
        // task's row as it progresses. The looper is idled first so that work posted to the main
        // thread can reach the store.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            for (RubbitTask task : new TaskStore().loadTasks(true)) {
                if (name.equals(task.getGeneralDownload().getFileName()) && check.test(task)) return task;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The text of the notification titled so, once one is posted (null after 30 s). */
    private String notificationText(String title) throws InterruptedException {
        // Titles are compared with contentEquals because the extras hold CharSequences.
        // String.valueOf turns a missing title or text into "null" instead of throwing.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (Notification n : Shadows.shadowOf(manager).getAllNotifications()) {
                if (title.contentEquals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                    return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
                }
            }
        }
        return null;
    }

    /** The app's last toast, once it is the one expected (or after 10 s). */
    static String lastToast(String expected) throws InterruptedException {
        // Polling stops as soon as the latest toast matches. On timeout it returns whatever toast
        // came last, or null, so the caller's assertEquals reports the real text. FfmpegTasksTest
        // reuses it, which is why it is package-private and static.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            if (expected.equals(ShadowToast.getTextOfLatestToast())) break;
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void linkFromTheDownloadDialogLandsStoredAndNotified() throws Exception {
        // 300 000 bytes are served at exactly the URL the dialog is given below.
        byte[] body = serve("clip.bin", 300_000);
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the activity, so the AppCompat dialog inflates
        // under the app's theme.
        screen.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = screen.setup().get();
        // The dialog gets file name clip and extension bin, which is how awaitStored finds the
        // task later; idling lets the dialog show before it is fetched.
        new DownloadDialog().showDialog(Uri.parse("https://files.example/v/clip.bin"), "clip", "bin", null, activity, null);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming only starts the service, and Robolectric merely records that intent, so the
        // test takes it and starts the service itself.
        Intent intent = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
        Robolectric.buildService(TaskManagerService.class, intent).create().startCommand(0, 1);

        RubbitTask done = awaitStored("clip", t -> t.getDetailedState() == DownloadState.GENERAL_DOWNLOAD_COMPLETE);
        assertNotNull(done);
        // The folder is read from the stored row, so the check follows whatever folder the dialog
        // chose by default.
        File landed = new File(done.getGeneralDownload().getDownloadLocation(), "clip.bin");
        assertArrayEquals(body, Files.readAllBytes(landed.toPath()));
        assertEquals(context.getString(R.string.f_), notificationText("clip"));
    }

    @Test
    public void missingFileEndsInterruptedAndIsRetriedFromTheStore() throws Exception {
        // Only other.bin exists, so the request for gone.bin finds nothing.
        serve("other.bin", 10);
        start(link("gone"));

        // This waits for any recorded error and only then checks which one it is, so a wrong error
        // fails on an assertion instead of by timeout.
        RubbitTask failed = awaitStored("gone", t -> t.getGeneralDownload().getLastGeneralDownloadError() != null);
        assertEquals(DownloadState.GENERAL_DOWNLOAD_INTERRUPTED, failed.getDetailedState());
        assertEquals(DownloadError.UNKNOWN_DOWNLOAD_ERROR, failed.getGeneralDownload().getLastGeneralDownloadError());
        assertNotNull(notificationText("gone"));
        assertEquals(context.getString(R.string.t8), lastToast(context.getString(R.string.t8)));

        // The file is now served under a new root, and the stored failed row itself is restarted;
        // it must complete into the same out folder.
        byte[] body = serve("gone.bin", 50_000);
        start(failed);
        assertNotNull(awaitStored("gone", t -> t.getDetailedState() == DownloadState.GENERAL_DOWNLOAD_COMPLETE));
        assertArrayEquals(body, Files.readAllBytes(new File(out, "gone.bin").toPath()));
    }

    @Test
    public void aFullStorageEndsInterruptedWithTheStorageMessage() throws Exception {
        serve("full.bin", 300_000);
        RubbitTask task = link("full");
        // Robolectric's StatFs shadow now reports one free and one available block out of 1000 for
        // out, far too little for the 300 000 bytes served.
        ShadowStatFs.registerStats(out, 1000, 1, 1);
        start(task);

        RubbitTask failed = awaitStored("full", t -> t.getGeneralDownload().getLastGeneralDownloadError() != null);
        assertEquals(DownloadState.GENERAL_DOWNLOAD_INTERRUPTED, failed.getDetailedState());
        assertEquals(DownloadError.INSUFFICIENT_STORAGE, failed.getGeneralDownload().getLastGeneralDownloadError());
        assertNotNull(notificationText("full"));
        assertEquals(context.getString(R.string.ix), lastToast(context.getString(R.string.ix)));
    }

    @Test
    public void pausedDownloadResumesFromTheStore() throws Exception {
        // 40 000 000 bytes give the test time to catch the download while it is still running.
        byte[] body = serve("big.bin", 40_000_000);
        RubbitTask task = start(link("big"));
        // The snapshot reads the worker's lists unlocked: a read that races a change is tried again.
        for (boolean running = false; !running; Thread.sleep(2)) {
            try {
                running = !TaskManager.getInstance().getBufferStatus().getFileEntries().isEmpty();
            } catch (IndexOutOfBoundsException raced) {
                running = false;
            }
        }
        // What the downloads list's pause does.
        TaskManager.getInstance().performAction(1, new ItemList(task));

        // A pause is stored like a failure: the state is interrupted and DOWNLOAD_PAUSED is the
        // last error.
        RubbitTask paused = awaitStored("big", t -> t.getGeneralDownload().getLastGeneralDownloadError() != null);
        assertEquals(DownloadState.GENERAL_DOWNLOAD_INTERRUPTED, paused.getDetailedState());
        assertEquals(DownloadError.DOWNLOAD_PAUSED, paused.getGeneralDownload().getLastGeneralDownloadError());

        // The stored paused row must run to completion, and comparing all 40 MB shows no bytes
        // were lost or repeated across the stop.
        start(paused);
        assertNotNull(awaitStored("big", t -> t.getDetailedState() == DownloadState.GENERAL_DOWNLOAD_COMPLETE));
        assertArrayEquals(body, Files.readAllBytes(new File(out, "big.bin").toPath()));
    }

    /** The dialog's folder button opens the folder picker; the folder chosen there receives the file. */
    @Test
    public void aFolderChosenInThePickerReceivesTheDownload() throws Exception {
        // 20 000 bytes are served for the folder-picker path.
        byte[] body = serve("pick.bin", 20_000);
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class);
        screen.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = screen.setup().get();
        File picked = null;
        try {
            // the app's default folder is fixed once per process; this test's storage is its own
            AppPreferences.setDefaultDownloadLocation(new File(Environment.getExternalStorageDirectory(), "YVideoDownloader").getPath());
            DownloadDialog download = new DownloadDialog();
            download.showDialog(Uri.parse("https://files.example/v/pick.bin"), "pick", "bin", null, activity, null);
            ShadowLooper.idleMainLooper();
            // saveDir is private, so it is read by reflection; Picked is created inside the folder
            // the dialog starts in, which is where the picker is expected to list it.
            java.lang.reflect.Field field = DownloadDialog.class.getDeclaredField("saveDir");
            field.setAccessible(true);
            picked = new File((String) field.get(download), "Picked");
            assertTrue(picked.mkdirs());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.findViewById(R.id.hd).performClick());
            ShadowLooper.idleMainLooper();
            // After the click the picker is found by its fragment tag, FOLDER_SELECTOR.
            DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FOLDER_SELECTOR");
            // The listing can arrive after the click, so this allows up to 200 rounds of 50 ms (10
            // s); the assertion prints the texts it saw if Picked never shows up.
            for (int i = 0; i < 200 && !texts(picker.getView()).contains("Picked"); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertTrue(texts(picker.getView()).toString(), click(picker.getView(), "Picked"));
            // A fixed second of idling after each click lets the picker enter the folder and then
            // hand the choice back to the dialog.
            for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
            assertTrue(picker.getView().findViewById(R.id.f3).performClick());
            for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
            // The dialog must now show the picked path in its own display form rather than the raw
            // file path.
            assertTrue(texts(dialog.getWindow().getDecorView()).contains("SD card/YVideoDownloader/Picked"));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Robolectric.buildService(TaskManagerService.class, Shadows.shadowOf(activity.getApplication()).getNextStartedService())
                    .create().startCommand(0, 1);
            RubbitTask done = awaitStored("pick", t -> t.getDetailedState() == DownloadState.GENERAL_DOWNLOAD_COMPLETE);
            assertNotNull(done);
            // The stored location must equal the picked folder's path exactly.
            assertEquals(picked.getPath(), done.getGeneralDownload().getDownloadLocation());
            assertArrayEquals(body, Files.readAllBytes(new File(picked, "pick.bin").toPath()));
        } finally {
            // Picked isn't under tmp, so it is removed here by hand. The file goes first because
            // File.delete can't remove a non-empty folder.
            if (picked != null) {
                new File(picked, "pick.bin").delete();
                picked.delete();
            }
            // Tearing the activity down ends its dialog and picker fragment.
            screen.pause().stop().destroy();
        }
    }
}
