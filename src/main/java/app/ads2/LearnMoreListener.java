/*
 * Dialog click listener that opens a fixed support page in a browser, using the owning
 * ErrorDialogRunnable's context. It reads neither the dialog nor the button index, so any button
 * opens the same page.
 */
package app.ads2;

import android.content.DialogInterface;
import android.net.Uri;

import ads.search.AdServiceLocator;

final class LearnMoreListener implements DialogInterface.OnClickListener {
    private final ErrorDialogRunnable owner;

    LearnMoreListener(final ErrorDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        AdServiceLocator.getScreenState();
        ScreenState.openInBrowser(owner.context,
                Uri.parse(
                        "https://support.google.com/dfp_premium/answer/7160685#push"));
    }
}
