package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmera.rubbit.MainScreen;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.activities.ActivityMain;
import com.dalmera.rubbit.activities.deeplink.DeepLinkManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import app.adblock.BrowserConfig;
import history.data.HistoryDao;
import media.detect.WebAppInterface;

/**
 * The built-in browser as rubbit://browser opens it. Robolectric's WebView loads nothing, so the
 * test plays the page's part: the WebView's client hears the page start and finish, and the page
 * script reports a video through the app's JavaScript interface.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserJobTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    private static final String PAGE = "https://www.pages.example/";

    @Test
    public void aPageInATabOffersItsVideoBlocksListedHostsAndIsBookmarkedAndKept() throws Exception {
        // The user switched the ad blocker on earlier (the browser menu's switch).
        BrowserConfig.getInstance().setAdBlockerEnabled(true);
        BrowserConfig.save();
        try {
            browse();
        } finally {
            MainScreen.close();
            BrowserConfig.getInstance().setAdBlockerEnabled(false);
        }
    }

    private void browse() throws Exception {
        ActivityMain activity = MainScreen.open(new Intent(DeepLinkManager.ACTION_OPEN_BROWSER).putExtra("url", PAGE));
        WebView web = MainScreen.find(activity.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals("1", tabs(activity));

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, PAGE, null);
        ((WebAppInterface) shadowOf(web).getJavascriptInterface("Android"))
                .execute("{\"action\":\"VideoSourceDetected\",\"data\":{\"videoSourceUrl\":\"https://www.pages.example/clip.mp4\"}}");
        View fab = activity.findViewById(R.id.a4v);
        assertTrue(MainScreen.settle(() -> fab.getVisibility() == View.VISIBLE, 10));
        client.onPageFinished(web, PAGE);

        // The host list comes from the address the app's config gives.
        assertTrue(MainScreen.settle(() -> client.shouldInterceptRequest(web, "https://ads.tracker.example/a.js") != null
                && client.shouldInterceptRequest(web, "https://pixel.banners.example/p.gif") != null, 10));
        assertNull(client.shouldInterceptRequest(web, "https://www.pages.example/clip.mp4"));

        // The bookmark star of the menu, then the bookmarks page lists the page.
        menu(activity, null);
        MainScreen.settle(() -> false, 1);
        menu(activity, "Bookmarks");
        assertTrue(MainScreen.settle(() -> MainScreen.fragmentTexts(activity, "FolderPickerDialog").contains(PAGE), 5));
        back(activity);
        // The visit is kept in the browsing history, which the menu's History page lists.
        assertEquals(PAGE, new HistoryDao().queryPage(0, 20, null).get(0).getUrl());
        menu(activity, "History");
        assertTrue(MainScreen.settle(() -> MainScreen.fragmentTexts(activity, "FragmentBrowserHistory").contains(PAGE), 5));
        // Its Clear asks what to clear (Browsing history, Cookies and site data); Clear empties the list.
        for (TextView clear : MainScreen.find(activity.findViewById(R.id.lq), TextView.class)) {
            if (clear.isShown() && "Clear".contentEquals(clear.getText())) {
                clear.performClick();
            }
        }
        assertTrue(MainScreen.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5));
        for (View row : MainScreen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), View.class)) {
            if (row.hasOnClickListeners() && MainScreen.texts(row).equals(Collections.singletonList("Browsing history"))) {
                row.performClick();
            }
        }
        for (Button button : MainScreen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class)) {
            if (button.isShown() && "Clear".contentEquals(button.getText())) {
                button.performClick();
            }
        }
        assertTrue(MainScreen.settle(() -> !MainScreen.fragmentTexts(activity, "FragmentBrowserHistory").contains(PAGE), 5));
        assertTrue(new HistoryDao().queryPage(0, 20, null).isEmpty());
        back(activity);

        // The download button offers the page's video.
        fab.performClick();
        assertTrue(MainScreen.settle(() -> MainScreen.texts(activity.getWindow().getDecorView()).contains("MP4"), 10));

        // A new tab, then closed again.
        menu(activity, "Refresh");
        assertTrue(MainScreen.settle(() -> "2".equals(tabs(activity)), 5));
        // With two tabs the menu closes them all, leaving one blank tab.
        menu(activity, "Close all tabs");
        assertTrue(MainScreen.settle(() -> "1".equals(tabs(activity)), 5));
    }

    /** The tab counter of the browser's toolbar (the window container is made anew for a new tab). */
    private static String tabs(ActivityMain activity) {
        return ((TextView) activity.findViewById(R.id.e4)).getText().toString();
    }

    private static void back(ActivityMain activity) {
        activity.onBackPressed();
        MainScreen.settle(() -> activity.findViewById(R.id.dy) != null, 5);
    }

    /** Opens the browser menu and presses the row with the text (null: the bookmark star). */
    private static void menu(ActivityMain activity, String row) {
        activity.findViewById(R.id.dy).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = MainScreen.find(content, ListView.class).get(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            List<String> texts = MainScreen.texts(view);
            if (row == null ? view.findViewById(R.id.nt) != null : texts.contains(row)) {
                (row == null ? view.findViewById(R.id.nt) : view).performClick();
                return;
            }
        }
        throw new AssertionError("no menu row " + row);
    }
}
