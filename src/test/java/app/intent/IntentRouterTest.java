/*
 * Two IntentRouter checks. IntentRouter.extensionPatterns must reject a long paragraph full of
 * periods within a time limit, yet match a file name. Shared styled text must reach the started
 * activity as plain text.
 */
package app.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.util2.AppUtils.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class IntentRouterTest {

    @Test
    public void sharedParagraphWithManyPeriodsIsCheckedAtOnce() throws Exception {
        StringBuilder paragraph = new StringBuilder();
        // Sixty copies of "Hello there. " give 780 characters with sixty periods.
        for (int i = 0; i < 60; i++) {
            paragraph.append("Hello there. ");
        }
        // The same check handleIntent makes before it opens a download; a daemon thread, so a
        // check that never ends does not hold the run.
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            return thread;
        });
        try {
            // get with a ten-second limit turns a check that runs too long into a TimeoutException
            // and a failing test. shutdownNow then interrupts the worker.
            assertFalse(executor.submit(() -> StringUtils.matchesAny(IntentRouter.extensionPatterns,
                    paragraph.toString())).get(10, TimeUnit.SECONDS));
        } finally {
            executor.shutdownNow();
        }
        // The same text with a dotted file name appended must match, which shows the false above
        // is not returned for every input.
        assertTrue(StringUtils.matchesAny(IntentRouter.extensionPatterns, paragraph + "see notes.v2.zip now"));
    }

    @Test
    public void sharedStyledTextOpensTheMainScreenWithIt() {
        SpannableString text = new SpannableString("cats");
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 0);
        new IntentRouter(RuntimeEnvironment.getApplication()).handleIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text));
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getStringExtra finds the String "cats", so the router passes the shared text on as a
        // plain string without its bold span.
        assertEquals("cats", started.getStringExtra(Intent.EXTRA_TEXT));
    }
}
