/*
 * Cancels the stored WebView JavaScript result when its dialog is cancelled, so the page's dialog
 * call gets a cancel outcome.
 */
package app.ads2;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    private final JsResult result;

    DialogCancelListener(JsResult jsResult) {
        this.result = jsResult;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.result.cancel();
    }
}
