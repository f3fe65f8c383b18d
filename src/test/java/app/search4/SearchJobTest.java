/*
 * Drives search through ActivityMain as MainScreen opens it: showDialog opens the search input,
 * text is typed, editor actions are sent, and MainScreen.settle polls a condition until it holds
 * or its limit runs out. Each test closes the screen in a finally block, so the next one starts
 * from a fresh screen. The helpers wait for the input by id, read the history list's texts,
 * collect all texts in the window, and click the first shown, clickable view carrying a given
 * text.
 */
package app.search4;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dalmera.rubbit.MainScreen;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.activities.ActivityMain;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Search through the main screen, as the home toolbar's search button opens it: suggestions
 * while typing, the query's results (stubs/data: www.youtube.com/results?search_query=cats...),
 * the site's filters, the next page, and the query kept in the search history and cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void aQueryGivesResultsFiltersAndPagesAndIsKeptInTheHistory() throws Exception {
        try {
            ActivityMain activity = MainScreen.open(new Intent(Intent.ACTION_MAIN));
            // The last argument is true here and false in the no-history test, where the query is
            // then not kept; the other three are passed as given.
            activity.showDialog(null, false, false, true);
            EditText input = input(activity);
            input.setText("ca");
            // Typing "ca" must bring up suggestions, among them "cars", within the limit.
            assertTrue(MainScreen.settle(() -> texts(activity).contains("cars"), 5));

            input.setText("cats");
            // IME_ACTION_SEARCH submits the typed query.
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertTrue(MainScreen.settle(() -> texts(activity).contains("Cat one"), 10));
            // The shown end of the list asks for the next page.
            assertTrue(MainScreen.settle(() -> texts(activity).contains("Cat four"), 10));
            click(activity.getWindow().getDecorView(), "Filters");
            assertTrue(MainScreen.settle(() -> ShadowDialog.getLatestDialog() != null
                    && MainScreen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Video"), 5));
            // The filters dialog is dismissed so the input can be reopened on the screen.
            ShadowDialog.getLatestDialog().dismiss();

            // Reopening the input shows the history, which must now hold the submitted query.
            activity.showDialog(null, false, false, true);
            assertTrue(MainScreen.settle(() -> history(activity).contains("cats"), 5));
            activity.findViewById(R.id.ff).performClick();
            // A condition that is never true just waits out the full limit, giving the dialog
            // opened by the click time to show.
            MainScreen.settle(() -> false, 1);
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.d0));
            // After the click in that dialog, the history must no longer hold "cats".
            assertTrue(MainScreen.settle(() -> !history(activity).contains("cats"), 5));
        } finally {
            MainScreen.close();
        }
    }

    @Test
    public void aKeyboardActionWithoutAKeyEventLeavesTheInputOpen() throws Exception {
        try {
            ActivityMain activity = MainScreen.open(new Intent(Intent.ACTION_MAIN));
            activity.showDialog(null, false, false, true);
            EditText input = input(activity);
            input.setText("cats");
            // A soft keyboard's unspecified action comes without a key event.
            input.onEditorAction(EditorInfo.IME_ACTION_UNSPECIFIED);
            // Waits out the full limit; the input must still be shown, since this action came
            // without a key event.
            MainScreen.settle(() -> false, 1);
            assertTrue(input.isShown());
        } finally {
            MainScreen.close();
        }
    }

    @Test
    public void aQueryFromAnInputThatKeepsNoHistoryIsNotKept() throws Exception {
        try {
            ActivityMain activity = MainScreen.open(new Intent(Intent.ACTION_MAIN));
            // The browser's incognito tab opens the input so.
            activity.showDialog(null, false, false, false);
            EditText input = input(activity);
            input.setText("cats");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertTrue(MainScreen.settle(() -> texts(activity).contains("Cat one"), 10));

            activity.showDialog(null, false, false, true);
            // Called only to wait until the input exists again before the history is read.
            input(activity);
            // settle gives false when its limit runs out, so this passes only if "cats" never
            // shows in the history.
            assertFalse(MainScreen.settle(() -> history(activity).contains("cats"), 5));
        } finally {
            MainScreen.close();
        }
    }

    private static EditText input(ActivityMain activity) {
        // Waits up to the limit for the view to exist; the returned view can still be null if it
        // never appears.
        MainScreen.settle(() -> activity.findViewById(R.id.wl) != null, 5);
        return activity.findViewById(R.id.wl);
    }

    /** The search input's history list. */
    private static List<String> history(ActivityMain activity) {
        View list = activity.findViewById(R.id.wb);
        // An absent list gives an empty list, so the contains checks read false instead of failing
        // on null.
        return list == null ? new ArrayList<>() : MainScreen.texts(list);
    }

    private static List<String> texts(ActivityMain activity) {
        return MainScreen.texts(activity.getWindow().getDecorView());
    }

    private static void click(View root, String text) {
        for (View view : MainScreen.find(root, View.class)) {
            // Takes the first match in find's order that is shown, has a click listener and
            // contains the text; no match fails the test.
            if (view.isShown() && view.hasOnClickListeners() && MainScreen.texts(view).contains(text)) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("nothing to click with " + text);
    }
}
