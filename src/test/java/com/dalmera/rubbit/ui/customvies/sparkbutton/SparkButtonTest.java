/*
 * Builds a SparkButton directly with an active and an inactive image and sends it a down and an up
 * touch at the same point, 50 ms apart. With no click listener set, the public checked field must
 * end up true.
 */
package com.dalmera.rubbit.ui.customvies.sparkbutton;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.dalmera.rubbit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SparkButtonTest {

    @Test
    public void aTapWithNoOtherListenerChecksTheButton() {
        SparkButton button = new SparkButton(RuntimeEnvironment.getApplication(), null);
        button.setActiveImage(R.drawable.dr);
        button.setInactiveImage(R.drawable.dp);
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time; the up's event time is 50 ms later.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(button.checked);
    }
}
