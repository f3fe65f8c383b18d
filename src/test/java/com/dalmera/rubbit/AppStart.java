/*
 * Runs the app under Robolectric from one launch intent and prints what it ends up showing. start
 * builds the intent and opens its activity, then loops: each pass idles the main looper for 100
 * ms, opens the activities and services the app started, answers newly shown dialogs, and counts
 * passes in a row with nothing happening; 40 such passes or the time limit end the loop, and
 * report prints the results. The instance fields carry state across passes: opened activities,
 * answered dialogs, answers left and created services.
 */
package com.dalmera.rubbit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start command (README): runs the app as a phone would. Robolectric makes the Application
 * from the manifest; then the launch intent (none: the launcher; a URI: VIEW; other text: SEND)
 * goes to the activity the manifest resolves it to, every activity it starts is started in turn,
 * and the main looper runs until idle or -Dstart.seconds pass. Shown dialogs are answered in turn
 * with the buttons -Dstart.dialog lists (positive, negative or none, comma-separated); dialogs past
 * the list stay open. It prints the screen's visible texts and writes a PNG of it to -Dstart.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RhinoWebView.class)
public class AppStart {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    /**
     * Every activity opened, in order; report takes the last one neither finishing nor destroyed
     * as the top screen.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Dialogs already handled, so each is answered once even while it stays on screen.
     */
    private final List<Dialog> answered = new ArrayList<>();
    /**
     * Answers left from start.dialog; each new dialog takes the first, and once the list is empty
     * the rest get none.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Keyed by service class name, so a service is created once and later start intents go to the
     * same instance.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Start ids for onStartCommand, counting up from 1 across all services.
     */
    private int startIds = 1;

    @Test
    public void start() throws Exception {
        String input = System.getProperty("start.input", "").trim();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application: " + app.getClass().getName());
        // Every permission the manifest requests is granted up front, so permission checks pass
        // without any prompt.
        grantPermissions(app);

        Intent intent = launchIntent(app, input);
        long seconds = Long.parseLong(System.getProperty("start.seconds", "20"));
        // Blank entries are dropped: "positive,,negative" gives two answers, and an unset property
        // gives none.
        for (String answer : System.getProperty("start.dialog", "").split(",")) {
            if (!answer.trim().isEmpty()) {
                answers.add(answer.trim());
            }
        }
        // Nothing runs when no activity of the app takes the intent, and no report is written
        // then.
        if (!open(app, intent)) {
            return;
        }
        long end = System.currentTimeMillis() + seconds * 1000;
        // Passes in a row with no movement; 40 of them, each advancing the looper clock 100 ms,
        // end the run before the deadline.
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 40) {
            // The movement checks below are joined with |, not ||, so started screens and services
            // are opened and dialogs answered on every pass, even after an earlier check reports
            // movement.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // a host's first certificate takes the stand-in server seconds: that counts as work
            boolean moved = followStarted(app) | answerDialogs() | STUBS.server().busy();
            // A wait dialog (one without buttons) still open means the app is busy.
            quiet = moved || waitShown() ? 0 : quiet + 1;
            // idleFor advances only the looper's clock; this real-time pause lets the stub server
            // and worker threads progress between passes.
            Thread.sleep(50);
        }
        report();
    }

    private void grantPermissions(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS);
        // requestedPermissions is null when the manifest requests none.
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
    }

    private static Intent launchIntent(Application app, String input) {
        Intent intent;
        if (input.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The package manager may give no launcher intent; a MAIN and LAUNCHER intent limited
            // to the package is built instead.
            if (intent == null) {
                intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(app.getPackageName());
            }
        } else if (input.matches("[a-zA-Z][a-zA-Z0-9+.-]*://\\S*")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(input))
                    .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        } else {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, input).setPackage(app.getPackageName());
        }
        System.out.println("== launch intent: " + intent);
        return intent;
    }

    /** Starts the activity that the intent resolves to; false when there is none. */
    private boolean open(Application app, Intent intent) {
        ComponentName component = intent.getComponent();
        // An explicit component is used as is; otherwise the resolved one is set on the intent, so
        // the activity receives an explicit intent.
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                System.out.println("== no activity of the app takes " + intent);
                return false;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        Class<? extends Activity> type;
        try {
            // A class missing from the build ends the start with false instead of an error.
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("== " + component.getClassName()
                    + " is not built yet (left out, see README); the start stops here");
            return false;
        }
        System.out.println("== screen: " + type.getName());
        // setup() drives the activity to resumed and visible before it joins the list.
        activities.add(Robolectric.buildActivity(type, intent).setup().get());
        return true;
    }

    private boolean followStarted(Application app) {
        boolean moved = false;
        Intent next;
        // getNextStartedActivity hands each started intent over once, so a pass opens only what
        // was started since the last one. Intents naming another package are printed and skipped;
        // implicit ones go to open to be resolved.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null
                    && !next.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("== leaves the app: " + next);
                continue;
            }
            // |= keeps opening the rest even after one open fails.
            moved |= open(app, next);
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            moved |= startService(next);
        }
        return moved;
    }

    /** Runs a service the app started (created once, then given each start command). */
    private boolean startService(Intent intent) {
        try {
            // An implicit service intent has no component; the NullPointerException it raises
            // lands in the catch below.
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, service);
                System.out.println("== service: " + name);
            }
            // withIntent makes this start's intent the one the service is given; each start gets
            // the next id.
            service.withIntent(intent).startCommand(0, startIds++);
            return true;
        } catch (ClassNotFoundException | NullPointerException e) {
            System.out.println("== no service of the app takes " + intent);
            return false;
        }
    }

    private boolean answerDialogs() {
        boolean moved = false;
        // Iterates over a copy, since pressing a button can show or dismiss dialogs during the
        // loop.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (!dialog.isShowing() || answered.contains(dialog)) {
                continue;
            }
            answered.add(dialog);
            System.out.println("== dialog:");
            printTexts(dialog.getWindow().getDecorView());
            // Any answer other than positive or negative, none included, leaves which at 0: the
            // dialog is recorded as answered but stays open.
            String answer = answers.isEmpty() ? "none" : answers.remove(0);
            int which = "positive".equals(answer) ? Dialog.BUTTON_POSITIVE
                    : "negative".equals(answer) ? Dialog.BUTTON_NEGATIVE : 0;
            if (which != 0) {
                try {
                    // getButton is looked up by reflection so any dialog class offering
                    // getButton(int) can be answered; other dialogs land in the catch.
                    View button = (View) dialog.getClass().getMethod("getButton", int.class)
                            .invoke(dialog, which);
                    // A button that is missing or hidden is not pressed and does not count as
                    // movement.
                    if (button != null && button.isShown()) {
                        System.out.println("== pressed " + answer + ": "
                                + (button instanceof TextView ? ((TextView) button).getText() : ""));
                        button.performClick();
                        moved = true;
                    }
                } catch (ReflectiveOperationException e) {
                    System.out.println("== the dialog has no buttons to press");
                }
            }
        }
        return moved;
    }

    /**
     * A dialog counts as a wait dialog when it is showing and none of its three buttons is shown;
     * a dialog class without getButton breaks out with buttons still false, so it counts as
     * waiting too.
     */
    private static boolean waitShown() {
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            boolean buttons = false;
            for (int which : new int[]{Dialog.BUTTON_POSITIVE, Dialog.BUTTON_NEGATIVE, Dialog.BUTTON_NEUTRAL}) {
                try {
                    View button = (View) dialog.getClass().getMethod("getButton", int.class).invoke(dialog, which);
                    buttons |= button != null && button.isShown();
                } catch (ReflectiveOperationException e) {
                    break;
                }
            }
            if (dialog.isShowing() && !buttons) {
                return true;
            }
        }
        return false;
    }

    private void report() throws Exception {
        // Each unique work name's states; get() blocks until WorkManager answers.
        for (String work : new String[]{"RubbitWorker", "UpdateCheckWorker", "SendPulseWorker"}) {
            for (androidx.work.WorkInfo info : androidx.work.WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfosForUniqueWork(work).get()) {
                System.out.println("== work: " + work + " " + info.getState());
            }
        }
        for (stubs.StubServer.Request request : STUBS.server().requests()) {
            System.out.println("== request: " + request.method + " " + request.host + request.path
                    + (request.query == null ? "" : "?" + request.query));
        }
        // The last activity in opening order that is still alive is the top screen.
        Activity top = null;
        for (Activity activity : activities) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                top = activity;
            }
        }
        // Notifications and the last toast are printed before the early return, so they show even
        // when no screen is left.
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            System.out.println("== notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("== last toast: " + toast);
        }
        if (top == null) {
            System.out.println("== no screen is left open");
            return;
        }
        System.out.println("== top screen: " + top.getClass().getName());
        View decor = top.getWindow().getDecorView();
        printTexts(decor);
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing()) {
                System.out.println("== open dialog:");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        // start.png sets the output path, target/start.png by default.
        writePng(decor, System.getProperty("start.png", "target/start.png"));
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped, and newlines become spaces so each text prints on one line.
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void writePng(View decor, String path) throws Exception {
        // A decor view not yet laid out has width and height 0; a 1080 by 1920 bitmap is drawn
        // then.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== png: " + path);
    }
}
