/*
 * Click handler that asks its owning AdResizer to close its popup, always passing true.
 */
package app.ads2;

import android.view.View;

final class ClickListener2 implements View.OnClickListener {
    private final AdResizer owner;

    ClickListener2(AdResizer owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.closePopup(true);
    }
}
