/*
 * Puts its stored list into a Bundle under "android_permissions". The object given to write must
 * be a Bundle or the cast throws.
 */
package app.ads2;

import android.os.Bundle;

import java.util.ArrayList;

final class PermissionsBundleWriter implements BundleWriter {

    private final ArrayList permissions;

    PermissionsBundleWriter(ArrayList permissions) {
        this.permissions = permissions;
    }

    @Override
    public final void write(Object bundle) {
        ((Bundle) bundle).putStringArrayList("android_permissions", this.permissions);
    }
}
