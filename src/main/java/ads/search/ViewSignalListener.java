/*
 * Callback interface for show, hide and touch events, receiving the touched View.
 */
package ads.search;

import android.view.View;

public interface ViewSignalListener {
    void onShow();

    void onHide();

    void onViewTouched(View touchedView);
}
