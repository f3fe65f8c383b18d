/*
 * Touch listener that returns true for every event, so the view consumes all touches itself.
 */
package app.captions;

import android.view.MotionEvent;
import android.view.View;

public class TouchConsumer implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
