/*
 * Runs the main activity under Robolectric against replies set on the rule's server, and checks
 * the For you feed. One test follows a loaded page to its next-page request and then to a card's
 * detail. Another serves an empty object, waits for the error text and clicks the retry view. A
 * third seeds the cache with a feed that is not a list. card finds a shown clickable view by its
 * text and asked scans the recorded requests, and MainScreen.settle polls both.
 */
package app.home2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dalmera.rubbit.MainScreen;
import com.dalmera.rubbit.R;
import com.dalmera.rubbit.StubServerRule;
import com.dalmera.rubbit.activities.ActivityMain;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.home3.HomeFeedInteractor;
import cache.store.CacheEntry;
import cache.store.CacheManager;
import stubs.StubServer;

/**
 * The home screen as the launcher opens it: the For you tab loads the site's home feed (every
 * browse request of the stand-in site gets the page put here).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    /**
     * One tab whose grid holds a single video card, titled "Home video" with id Rbt0stubVid. It is
     * followed by a continuation item whose token NEXT is requested once the item is shown.
     */
    private static final String PAGE = "{\"contents\":{\"twoColumnBrowseResultsRenderer\":{\"tabs\":["
            + "{\"tabRenderer\":{\"selected\":true,\"content\":{\"richGridRenderer\":{\"contents\":["
            + "{\"richItemRenderer\":{\"content\":{\"videoRenderer\":{\"videoId\":\"Rbt0stubVid\",\"title\":{\"runs\":[{\"text\":\"Home video\"}]}}}}},"
            + "{\"continuationItemRenderer\":{\"trigger\":\"CONTINUATION_TRIGGER_ON_ITEM_SHOWN\","
            + "\"continuationEndpoint\":{\"continuationCommand\":{\"token\":\"NEXT\"}}}}]}}}}]}}}";

    @Test
    public void theHomeTabShowsTheFeedsCardsPagesOnAndOpensADetail() throws Exception {
        STUBS.server().put("www.youtube.com/youtubei/v1/browse", PAGE);
        try {
            ActivityMain activity = MainScreen.open(new Intent(Intent.ACTION_MAIN));
            assertTrue(MainScreen.settle(() -> card(activity, "Home video") != null, 10));
            // The card with the continuation shown asks for the next page.
            assertTrue(MainScreen.settle(() -> asked("NEXT"), 5));

            card(activity, "Home video").performClick();
            assertTrue(MainScreen.settle(() -> asked("Rbt0stubVid"), 10));
            // The detail is nested: it is found in the child fragment manager of the
            // FragmentMinimzableHouse fragment, not in the activity's own manager.
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("FragmentMinimzableHouse")
                    .getChildFragmentManager().findFragmentByTag("FragmentMediaDetailLarge"));
        } finally {
            // close sits in finally, so a failed assertion still shuts the screen.
            MainScreen.close();
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndRetryLoadsAgain() throws Exception {
        // The page holds no contents, and the test expects the error text for it.
        STUBS.server().put("www.youtube.com/youtubei/v1/browse", "{}");
        try {
            ActivityMain activity = MainScreen.open(new Intent(Intent.ACTION_MAIN));
            assertTrue(MainScreen.settle(() -> MainScreen.texts(activity.getWindow().getDecorView()).contains("Could not load this page."), 10));

            // The full page is put back before the retry click, so the reload can find the card.
            STUBS.server().put("www.youtube.com/youtubei/v1/browse", PAGE);
            // Each shown view with id vd is clicked, and hidden ones elsewhere in the tree are
            // skipped.
            for (View retry : MainScreen.find(activity.getWindow().getDecorView(), View.class)) {
                if (retry.getId() == R.id.vd && retry.isShown()) {
                    retry.performClick();
                }
            }
            assertTrue(MainScreen.settle(() -> card(activity, "Home video") != null, 10));
        } finally {
            MainScreen.close();
        }
    }

    @Test
    public void aStoredFeedThatIsNotAListStillLoadsTheFeed() throws Exception {
        STUBS.server().put("www.youtube.com/youtubei/v1/browse", PAGE);
        // A cache entry of "{}" is stored under the home key before launch, and the feed is still
        // expected to appear from the server's page.
        new CacheManager(false).put(new CacheEntry(HomeFeedInteractor.cacheKeyHome(), "{}"));
        try {
            ActivityMain activity = MainScreen.open(new Intent(Intent.ACTION_MAIN));
            assertTrue(MainScreen.settle(() -> card(activity, "Home video") != null, 10));
        } finally {
            MainScreen.close();
        }
    }

    /** A shown card (a clickable view) with the title. */
    private static View card(ActivityMain activity, String title) {
        // Walks every view under the decor and returns the first that is shown, has a click
        // listener and whose texts include the title. It returns null when none matches, which
        // keeps settle polling.
        for (View view : MainScreen.find(activity.getWindow().getDecorView(), View.class)) {
            if (view.isShown() && view.hasOnClickListeners() && MainScreen.texts(view).contains(title)) {
                return view;
            }
        }
        return null;
    }

    /** Whether a request of the site carried the text (in its body or query). */
    private static boolean asked(String text) {
        for (StubServer.Request request : STUBS.server().requests()) {
            // The query is checked for null before contains, while the body is always searched.
            if (request.bodyText().contains(text) || (request.query != null && request.query.contains(text))) {
                return true;
            }
        }
        return false;
    }
}
