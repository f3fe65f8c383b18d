/*
 * Dialog button handler that starts the owner's current intent through
 * ScreenState.startActivitySafely, using the owner's context, whichever button index is passed.
 */
package app.ads2;

import android.content.DialogInterface;
import android.content.Intent;

import ads.search.AdServiceLocator;

final class ClickListener implements DialogInterface.OnClickListener {
    private final DialogOwner owner;

    ClickListener(DialogOwner dialogOwner) {
        this.owner = dialogOwner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = this.owner.getIntent();
        AdServiceLocator.getScreenState();
        ScreenState.startActivitySafely(this.owner.context, intent);
    }
}
