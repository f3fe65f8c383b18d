/*
 * Callback interface notified with a single Uri.
 */
package app.ads2;

import android.net.Uri;

public interface UriListener {
    void onUri(Uri uri);
}
