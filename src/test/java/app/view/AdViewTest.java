/*
 * Checks that an AdView with no ad loaded measures to the size given by setAdSize.
 */
package app.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dalmera.rubbit.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.RequestOptions;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    @ClassRule
    public static final StubServerRule STUBS = new StubServerRule();

    @Test
    public void aViewWithoutAnAdTakesTheSizeItIsGiven() {
        AdView view = new AdView(RuntimeEnvironment.getApplication());
        view.setAdSize(RequestOptions.DEFAULT_BANNER);
        // UNSPECIFIED on both axes puts no limit on the view, so the measured size comes from the
        // ad size alone.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 320 by 50 dp at the default density of 1.
        assertEquals(320, view.getMeasuredWidth());
        assertEquals(50, view.getMeasuredHeight());
    }
}
