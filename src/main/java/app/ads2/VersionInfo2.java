/*
 * Binder interface exposing two version strings, one for the SDK and one for the adapter.
 */
package app.ads2;

import android.os.IInterface;

public interface VersionInfo2 extends IInterface {

    String getSdkVersion();

    String getAdapterVersion();
}
