package app.ads2;

import android.content.Context;

// Stand-in for the ad SDK's store-picture handler: the context whose
// download service saves the picture; its failures go out as a PermissionResultHandler's, the
// handler its deny button reports to.
abstract class StorePictureHelper implements PermissionResultHandler {
    final Context context;

    StorePictureHelper(Context context) {
        this.context = context;
    }
}
