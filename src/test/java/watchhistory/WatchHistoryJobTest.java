/*
 * Drives the main screen end to end through the MainScreen helpers. Each test registers the
 * history page's JSON under its host and path, opens ActivityMain and calls showProgress, then
 * waits with MainScreen.settle on the texts of the FragmentYTWatchHistory fragment. The first test
 * removes one item through its menu and a confirm dialog. The second clicks the page's clear-all
 * action, swaps the registered page for an empty one before confirming, and checks that the
 * feedback request carried the token. Both tests close the screen in finally, so a failed
 * assertion still releases it.
 */
package watchhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dalmera.rubbit.MainScreen;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.activities.ActivityMain;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import stubs.StubServer;

/**
 * The site's watch history through the main screen (MainView.showProgress, as the library page
 * opens it): the played items are listed, and the last one's menu's remove option (confirmed) takes
 * it off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchHistoryJobTest {
    /**
     * One server for the class; each test registers its own history page body before it opens the
     * screen.
     */
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void aPlayedItemIsListedAndRemoved() throws Exception {
        // Two videoRenderer entries in one item section, "Watched first" then "Watched", each with
        // an empty menu.
        STUBS.server().put("www.youtube.com/feed/history", "[{\"response\":{\"contents\":{\"twoColumnBrowseResultsRenderer\":{\"tabs\":["
                + "{\"tabRenderer\":{\"content\":{\"sectionListRenderer\":{\"contents\":[{\"itemSectionRenderer\":{\"contents\":["
                + "{\"videoRenderer\":{\"videoId\":\"aaaaaaaaaaa\",\"title\":{\"runs\":[{\"text\":\"Watched first\"}]},\"menu\":{}}},"
                + "{\"videoRenderer\":{\"videoId\":\"bbbbbbbbbbb\",\"title\":{\"runs\":[{\"text\":\"Watched\"}]},\"menu\":{}}}]}}]}}}}]}}}}]");
        try {
            ActivityMain activity = MainScreen.open(new Intent(Intent.ACTION_MAIN));
            activity.showProgress();
            // settle is used as a bounded wait of 10 that returns whether the condition came true.
            assertTrue(MainScreen.settle(() -> MainScreen.fragmentTexts(activity, "FragmentYTWatchHistory").contains("Watched"), 10));
            // The loaded page takes its loading indicator away.
            assertFalse(activity.getSupportFragmentManager().findFragmentByTag("FragmentYTWatchHistory").getView().findViewById(R.id.ty).isShown());

            View more = null;
            // Walks every view under yq and keeps the last shown one with id qj, so with two rows
            // the second item's view is clicked. If none is shown, more stays null and
            // performClick throws.
            for (View view : MainScreen.find(activity.findViewById(R.id.yq), View.class)) {
                more = view.getId() == R.id.qj && view.isShown() ? view : more;
            }
            more.performClick();
            // The item's options, then Share: the last option is the removal.
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            Menu menu = popup.getMenu();
            assertEquals("Share", menu.getItem(menu.size() - 1).getTitle().toString());
            // Calls the popup's listener directly with the item just before Share; with five
            // options, for example, that is index 3.
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(menu.size() - 2));
            // The site asks for a confirmation first.
            assertTrue(MainScreen.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5));
            // Among the dialog's shown, clickable texts, the last one that doesn't read Cancel is
            // taken as the confirm button. A dialog whose only clickable text is Cancel leaves
            // confirm null.
            View confirm = null;
            for (View view : MainScreen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class)) {
                confirm = view.isShown() && view.hasOnClickListeners() && !"Cancel".equals(((TextView) view).getText().toString()) ? view : confirm;
            }
            confirm.performClick();
            // fragmentTexts matches whole texts, not substrings: after removal "Watched" is gone
            // while "Watched first" is still found, as the next line checks.
            assertTrue(MainScreen.settle(() -> !MainScreen.fragmentTexts(activity, "FragmentYTWatchHistory").contains("Watched"), 10));
            assertTrue(MainScreen.fragmentTexts(activity, "FragmentYTWatchHistory").contains("Watched first"));
        } finally {
            MainScreen.close();
        }
    }

    @Test
    public void thePagesClearAllActionClearsTheHistory() throws Exception {
        // One video, plus a secondaryContents feed action whose confirm dialog's button carries a
        // feedbackEndpoint with the token CLEARALL.
        STUBS.server().put("www.youtube.com/feed/history", "[{\"response\":{\"contents\":{\"twoColumnBrowseResultsRenderer\":{"
                + "\"secondaryContents\":{\"browseFeedActionsRenderer\":{\"contents\":[{\"buttonRenderer\":{\"text\":{\"simpleText\":\"Clear all watch history\"},"
                + "\"navigationEndpoint\":{\"confirmDialogEndpoint\":{\"content\":{\"confirmDialogRenderer\":{\"confirmButton\":{\"buttonRenderer\":{"
                + "\"serviceEndpoint\":{\"feedbackEndpoint\":{\"feedbackToken\":\"CLEARALL\",\"actions\":[{}]}}}}}}}}}}]}},"
                + "\"tabs\":[{\"tabRenderer\":{\"content\":{\"sectionListRenderer\":{\"contents\":[{\"itemSectionRenderer\":{\"contents\":["
                + "{\"videoRenderer\":{\"videoId\":\"aaaaaaaaaaa\",\"title\":{\"runs\":[{\"text\":\"Watched first\"}]},\"menu\":{}}}]}}]}}}}]}}}}]");
        // The feedback endpoint answers an empty JSON object.
        STUBS.server().put("www.youtube.com/youtubei/v1/feedback", "{}");
        try {
            ActivityMain activity = MainScreen.open(new Intent(Intent.ACTION_MAIN));
            activity.showProgress();
            assertTrue(MainScreen.settle(() -> MainScreen.fragmentTexts(activity, "FragmentYTWatchHistory").contains("Watched first"), 10));
            // The page's feed action, shown above the list; the site's confirmation names it again.
            for (View view : MainScreen.find(activity.findViewById(R.id.yq), View.class)) {
                // Clicks each shown, clickable TextView whose texts include the action's label.
                if (view instanceof TextView && view.isShown() && view.hasOnClickListeners() && MainScreen.texts(view).contains("Clear all watch history")) {
                    view.performClick();
                }
            }
            assertTrue(MainScreen.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5));
            // Replaced before confirming, so the reload after the clear gets a page with no items.
            STUBS.server().put("www.youtube.com/feed/history", "[{\"response\":{\"contents\":{}}}]");
            View confirm = null;
            for (View view : MainScreen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class)) {
                confirm = view.isShown() && view.hasOnClickListeners() && !"Cancel".equals(((TextView) view).getText().toString()) ? view : confirm;
            }
            confirm.performClick();
            // The action's feedback token goes to the site, and the page loads again without the item.
            assertTrue(MainScreen.settle(() -> feedbackSent("CLEARALL"), 10));
            assertTrue(MainScreen.settle(() -> !MainScreen.fragmentTexts(activity, "FragmentYTWatchHistory").contains("Watched first"), 10));
            // The toolbar's download icon (i7) opens the downloads page.
            activity.findViewById(R.id.yq).findViewById(R.id.i7).performClick();
            // The downloads page is found by its fragment tag after the click.
            assertTrue(MainScreen.settle(() -> activity.getSupportFragmentManager().findFragmentByTag("FragmentDownloads") != null, 5));
        } finally {
            MainScreen.close();
        }
    }

    /**
     * True when any recorded request to the feedback path has the token in its body as a quoted
     * JSON string, so "CLEARALL" must appear with its quotes around it.
     */
    private static boolean feedbackSent(String token) {
        for (StubServer.Request request : STUBS.server().requests()) {
            if (request.path.equals("/youtubei/v1/feedback") && request.bodyText().contains("\"" + token + "\"")) {
                return true;
            }
        }
        return false;
    }
}
