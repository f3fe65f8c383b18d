/*
 * Callback interface whose single method receives an InputDialog.
 */
package app.theme;

import app.resources.InputDialog;

public interface ResultCallback {
    void onResult(InputDialog dialog);
}
