package app.ads2;

import android.content.Context;
import android.content.Intent;

// Stand-in for the ad SDK's confirm-dialog owner: the context and the intent ClickListener starts when the dialog's button is pressed.
abstract class DialogOwner {
    final Context context;

    DialogOwner(Context context) {
        this.context = context;
    }

    abstract Intent getIntent();
}
