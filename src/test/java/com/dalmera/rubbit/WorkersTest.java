/*
 * Robolectric tests of the app's WorkManager jobs, all sharing one stub server for the whole
 * class. Each worker test first runs the launcher flow, then runs a worker as a one-time request
 * through run. It then reads the outcome from the server's request log, the app preferences,
 * started activities or shown windows. Tests that change the served config do so only after the
 * launch, so the launch itself still sees the stored config file.
 */
package com.dalmera.rubbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dalmera.rubbit.activities.ActivityMain;
import com.dalmera.rubbit.activities.ActivityPopuPermission;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.pulse.SendPulseWorker;
import com.dalmera.rubbit.services.RubbitWorker;
import com.dalmera.rubbit.update.UpdateCheckWorker;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;

import app.settings3.AppPreferences;
import stubs.StubServer;

/**
 * Workers and boot: the Application and BootReceiver schedule the periodic workers; the pulse
 * worker posts the device's pulse to the app's server; the update worker reads the update info
 * from the app's server and, off Wi-Fi, leaves the download for later.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkersTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    /**
     * Unique work names; isScheduled looks each one up with getWorkInfosForUniqueWork.
     */
    private static final String[] WORKERS = {"RubbitWorker", "UpdateCheckWorker", "SendPulseWorker"};

    /** The stand-in config, with the app's server offering version 1.0.17. */
    static String updateConfig() throws Exception {
        JSONObject config = new JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs/data/api.service.example/api/v1/config/app")), StandardCharsets.UTF_8));
        // The update block offers versionInt 17 with versionName 1.0.17, and the update dialog
        // test checks both values back.
        config.getJSONObject("response").put("updateConfig", new JSONObject()
                .put("updateAvailable", true).put("versionName", "1.0.17").put("versionInt", 17)
                .put("updateLink", "https://api.service.example/api/v1/update/rubbit.apk").put("removed", true));
        return config.toString();
    }

    @Test
    public void theAppAndBootScheduleTheWorkers() throws Exception {
        // Nothing is enqueued by the test before this point, so all three names must already be
        // pending from Application start-up.
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        for (String name : WORKERS) {
            assertTrue(name, isScheduled(workManager, name));
        }
        // getResult().get() blocks until the cancel is applied; cancelled work then counts as
        // finished, which the RubbitWorker check relies on.
        workManager.cancelAllWork().getResult().get();
        assertFalse(isScheduled(workManager, "RubbitWorker"));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Draining the main looper delivers the boot broadcast to its receiver before the names
        // are checked again.
        shadowOf(Looper.getMainLooper()).idle();
        for (String name : WORKERS) {
            assertTrue(name, isScheduled(workManager, name));
        }
    }

    @Test
    public void thePulseWorkerPostsThePulse() throws Exception {
        MainScreen.launch();
        // The server keeps requests from earlier tests in the class, so pulses are counted
        // relative to this starting value.
        int before = pulses();
        assertEquals(WorkInfo.State.SUCCEEDED, run(SendPulseWorker.class));
        assertEquals(before + 1, pulses());
    }

    @Test
    public void theUpdateWorkerDefersAnAvailableUpdateToWifi() throws Exception {
        MainScreen.launch();
        // The config is swapped only after launch, so the launch ran with the file's config and
        // only later fetches see the offered update.
        STUBS.server().put("api.service.example/api/v1/config/app", updateConfig());
        // The preference must start false, so the test shows that the worker is what sets it.
        assertFalse(AppPreferences.isDownloadUpdateSilentlyOnWifi());
        assertEquals(WorkInfo.State.SUCCEEDED, run(UpdateCheckWorker.class));
        assertTrue(AppPreferences.isDownloadUpdateSilentlyOnWifi());
    }

    @Test
    public void theMainScreenShowsTheUpdateDialog() throws Exception {
        Intent main = MainScreen.launch();
        STUBS.server().put("api.service.example/api/v1/config/app", updateConfig());
        // Built from the launcher's intent rather than through MainScreen.open, so no config is
        // written here.
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class, main).setup();
        Dialog update = null;
        // Up to 200 rounds of 100 ms looper time; a dialog is taken once it is showing and its
        // appcompat title reads exactly Update available.
        for (int i = 0; i < 200 && update == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                TextView title = shown.findViewById(androidx.appcompat.R.id.alertTitle);
                if (shown.isShowing() && title != null && title.getText().toString().equals("Update available")) {
                    update = shown;
                }
            }
        }
        assertEquals("Version 1.0.17 is ready to install.",
                ((TextView) update.findViewById(R.id.g3)).getText().toString());
        // 17 is the versionInt that updateConfig offered.
        assertEquals(17, AppPreferences.getInstallUpdateDialogShownForVersion());
        controller.pause().stop().destroy();
    }

    @Test
    public void aCopiedLinkAsksForTheOverlayPermissionThenShowsThePopup() throws Exception {
        MainScreen.launch();
        assertEquals(WorkInfo.State.SUCCEEDED, run(RubbitWorker.class));
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);

        // With overlays denied, the copied link should start the permission activity instead of a
        // popup; up to 100 rounds of 100 ms are polled for that start.
        ShadowSettings.setCanDrawOverlays(false);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.youtube.com/watch?v=Rbt0stubVid"));
        Intent prompt = null;
        for (int i = 0; i < 100 && prompt == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(ActivityPopuPermission.class.getName(), prompt.getComponent().getClassName());
        ActivityController<ActivityPopuPermission> sheet = Robolectric.buildActivity(ActivityPopuPermission.class, prompt).setup();
        // Clicking ov sets the task-done flag checked next; clicking ef should finish the sheet,
        // and idling runs whatever the click posted before isFinishing is read.
        sheet.get().findViewById(R.id.ov).performClick();
        assertTrue(AppPreferences.isTaskDone("do_not_show_popup_permission_message"));
        sheet.get().findViewById(R.id.ef).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.get().isFinishing());
        sheet.destroy();

        // With overlays now allowed, the same link copied again should put up a window holding
        // R.id.ib.
        ShadowSettings.setCanDrawOverlays(true);
        Thread.sleep(1000);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.youtube.com/watch?v=Rbt0stubVid"));
        View popup = null;
        for (int i = 0; i < 100 && popup == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // The popup is searched for among every root view WindowManagerGlobal knows, not
            // inside an activity; if several shown roots match in one round, the last one is kept.
            for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (view.findViewById(R.id.ib) != null && view.isShown()) {
                    popup = view;
                }
            }
        }
        assertEquals("Download", ((TextView) popup.findViewById(R.id.ib)).getText().toString());
    }

    private static int pulses() {
        int count = 0;
        // Counts the POSTs to the pulse path across everything the class's server has logged.
        for (StubServer.Request request : STUBS.server().requests()) {
            if (request.method.equals("POST") && request.path.equals("/api/v1/pulse")) {
                count++;
            }
        }
        return count;
    }

    private static boolean isScheduled(WorkManager workManager, String name) throws Exception {
        List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork(name).get();
        for (WorkInfo info : infos) {
            // Any unfinished entry, whether enqueued, running or blocked, counts as scheduled; an
            // empty list, or only succeeded, failed or cancelled entries, gives false.
            if (!info.getState().isFinished()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Enqueues a one-time request and polls its state for up to 200 rounds, each advancing the
     * looper 50 ms and sleeping 50 ms, about 10 s of real sleep at most. The last state seen is
     * returned, and it stays unfinished if time runs out.
     */
    private static WorkInfo.State run(Class<? extends ListenableWorker> worker) throws Exception {
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).build();
        workManager.enqueue(request);
        WorkInfo.State state = WorkInfo.State.ENQUEUED;
        for (int i = 0; i < 200 && !state.isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            state = workManager.getWorkInfoById(request.getId()).get().getState();
        }
        return state;
    }
}
