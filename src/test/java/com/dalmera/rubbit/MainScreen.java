/*
 * Helpers that bring the app to its main screen inside Robolectric, then read and drive its views.
 * launch runs the loader activity until it starts ActivityMain and returns that intent. open saves
 * the app config, grants storage permissions and brings ActivityMain up, keeping its controller in
 * a static field that close tears down. settle pumps the main looper between short real sleeps so
 * work posted from other threads gets run. The other helpers walk a view tree depth-first to
 * collect texts, click by text or find views by type.
 */
package com.dalmera.rubbit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalmera.rubbit.activities.ActivityMain;
import com.dalmera.rubbit.appinit.ActivityInitLoader;
import com.dalmera.rubbit.appinit.config.models.AppConfig;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util2.AppUtils;

/**
 * The main screen as the launcher leaves it: the config the app's server gives (stubs/data) is in
 * place and storage may be used; then ActivityMain opens with the given intent. The extractor plugin
 * counts as fetched already (the launcher's job), so the screen does not hand back to it.
 */
public final class MainScreen {
    /**
     * Controller of the activity open built last; a second open replaces it without destroying the
     * first, so each open should be paired with close.
     */
    private static ActivityController<ActivityMain> opened;

    private MainScreen() {
    }

    public static ActivityMain open(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The config JSON is read relative to the working directory, and only its response object
        // is saved, with the extractor plugin's crucial flag forced to false.
        String text = new String(Files.readAllBytes(Paths.get("stubs/data/api.service.example/api/v1/config/app")), StandardCharsets.UTF_8);
        JSONObject config = new JSONObject(text).getJSONObject("response");
        config.getJSONObject("extractorConfig").getJSONObject("extractorPlugin").put("crucial", false);
        AppConfig.save(AppUtils.JsonUtils.fromJson(config.toString(), AppConfig.class));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setClass rewrites the caller's intent in place to target ActivityMain; setup takes the
        // activity through create, start and resume.
        opened = Robolectric.buildActivity(ActivityMain.class, intent.setClass(app, ActivityMain.class)).setup();
        // The condition is never true, so this always pumps for the full second, and its false
        // result is ignored.
        settle(() -> false, 1);
        return opened.get();
    }

    /** A first launch, the privacy notice accepted: the intent the launcher opens ActivityMain with. */
    public static Intent launch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ActivityInitLoader> loader = Robolectric.buildActivity(ActivityInitLoader.class).setup();
        Intent next = null;
        // Up to 400 rounds, each advancing the looper clock 100 ms (40 s of looper time in all)
        // and sleeping 20 ms, until an activity start is recorded.
        for (int i = 0; i < 400 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // Every dialog still showing gets its negative button clicked; getButton is looked up
            // by reflection because Dialog itself declares none, so a showing dialog without that
            // method makes the call throw.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing()) {
                    ((Button) shown.getClass().getMethod("getButton", int.class)
                            .invoke(shown, DialogInterface.BUTTON_NEGATIVE)).performClick();
                }
            }
            // getNextStartedActivity takes the oldest recorded start off the list, or gives null
            // while none has been recorded.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        loader.pause().stop().destroy();
        return next;
    }

    /** Destroys the screen open() opened. */
    public static void close() {
        if (opened != null) {
            opened.pause().stop().destroy();
            // Cleared before settling, so a second close does nothing.
            opened = null;
            settle(() -> false, 1);
        }
    }

    /** Runs the main looper (and lets background tasks post back) until the condition holds. */
    public static boolean settle(BooleanSupplier done, int seconds) {
        // The deadline is wall-clock: with seconds = 1 it lies 1000 ms after the call, and each
        // round advances the looper clock 50 ms, checks the condition, then sleeps 20 ms.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once and reports false without checking the
                // condition again.
                return false;
            }
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // counts.
        return done.getAsBoolean();
    }

    /** The texts of the visible text views under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE hides its whole subtree, not just itself.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views add nothing; a parent's text comes before its children's, which follow
        // in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Clicks the clickable view holding the text. */
    public static boolean click(View view, String text) {
        // The whole text must match exactly. From the matching view the walk climbs to the first
        // ancestor with a click listener, stopping where the parent is no longer a View;
        // visibility is not checked.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
            // The click result is returned only when some listener was found; otherwise the search
            // goes on through the rest of the tree.
            if (target.hasOnClickListeners()) return target.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The texts of the shown fragment with the tag, anywhere in the activity; none when absent. */
    public static List<String> fragmentTexts(FragmentActivity activity, String tag) {
        Fragment fragment = findFragment(activity.getSupportFragmentManager(), tag);
        return fragment == null || fragment.getView() == null || !fragment.isVisible() ? new ArrayList<>() : texts(fragment.getView());
    }

    private static Fragment findFragment(FragmentManager manager, String tag) {
        Fragment found = manager.findFragmentByTag(tag);
        // Depth-first: this manager's own tag lookup comes first, then each of its fragments'
        // child managers in order, stopping at the first hit.
        for (int i = 0; found == null && i < manager.getFragments().size(); i++) {
            found = findFragment(manager.getFragments().get(i).getChildFragmentManager(), tag);
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself is included when it matches; matches come in pre-order, and hidden views
        // are included too.
        if (type.isInstance(view)) {
            found.add((T) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
