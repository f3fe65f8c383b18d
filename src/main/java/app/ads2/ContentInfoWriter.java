/*
 * Puts one fixed bundle into each target bundle under content_info, replacing any value already
 * stored under that key.
 */
package app.ads2;

import android.os.Bundle;

public final class ContentInfoWriter implements BundleWriter<Bundle> {
    private final Bundle contentInfo;

    public ContentInfoWriter(Bundle bundle) {
        contentInfo = bundle;
    }

    @Override
    public final void write(Bundle bundle) {
        bundle.putBundle("content_info", contentInfo);
    }
}
