/*
 * When run, builds and shows an alert dialog with the message, titled Error or Info. It must run
 * on a thread that can show UI, such as the main thread.
 */
package app.ads2;

import android.app.AlertDialog;
import android.content.Context;

final class ErrorDialogRunnable implements Runnable {
    private final String message;
    private final boolean isError;

    private final boolean neutralOnly;

    final Context context;

    ErrorDialogRunnable(final ErrorDialogFactory outer, final Context context, final String message, final boolean isError, final boolean neutralOnly) {
        this.context = context;
        this.message = message;
        this.isError = isError;
        this.neutralOnly = neutralOnly;
    }

    @Override
    public final void run() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(message);
        dialogBuilder.setTitle(isError ? "Error" : "Info");
        // neutralOnly gives a lone Dismiss button. Otherwise Learn More is added, and its listener
        // receives this runnable, context included.
        if (neutralOnly) {
            dialogBuilder.setNeutralButton("Dismiss", null);
        } else {
            dialogBuilder.setPositiveButton("Learn More", new LearnMoreListener(this));
            dialogBuilder.setNegativeButton("Dismiss", null);
        }
        dialogBuilder.create().show();
    }
}
