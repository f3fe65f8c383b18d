/*
 * A dialog click listener that confirms the pending JavaScript result whichever button is clicked.
 */
package app.ads2;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsResultConfirmListener implements DialogInterface.OnClickListener {
    private final JsResult result;

    JsResultConfirmListener(JsResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
    }
}
