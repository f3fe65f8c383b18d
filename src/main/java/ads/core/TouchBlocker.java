/*
 * Consumes every touch event by returning true, so touches on the view it is attached to go no
 * further.
 */
package ads.core;

import android.view.MotionEvent;
import android.view.View;

public class TouchBlocker implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
