/*
 * Callback that receives each raw MotionEvent and a separate tap notification.
 */
package app.ads2;

import android.view.MotionEvent;

public interface TouchListener {

    void onTouch(MotionEvent event);

    void onTap();
}
