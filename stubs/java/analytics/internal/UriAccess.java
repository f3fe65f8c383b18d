// Stand-in for the analytics SDK's flag provider check: whether the URI's provider is installed.
package analytics.internal;

import android.content.Context;
import android.net.Uri;

final class UriAccess {
    static boolean isAccessible(Context context, Uri uri) {
        return context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0) != null;
    }
}
