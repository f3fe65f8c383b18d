// Stand-in for the copied clients' lifecycle callback: the base of the
// callbacks whose dialogs can be cancelled; no screen shows their dialogs here, so a cancel does nothing.
package app.common.api;

import android.content.DialogInterface;

public class LifecycleCallback {
    public void onCancel(DialogInterface dialog) {
    }
}
