package ads.search;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touch events on a view to the ad data of a SearchAdWebView without consuming them.
 */
final class TouchForwarder implements View.OnTouchListener {
    private final SearchAdWebView owner;

    TouchForwarder(SearchAdWebView webView) {
        this.owner = webView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // adData may be null; touches that arrive before it exists are dropped.
        if (owner.adData != null) {
            owner.adData.recordTouch(motionEvent);
        }
        // false lets the view go on with its own touch handling.
        return false;
    }

}
