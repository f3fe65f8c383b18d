/*
 * Binder callback that takes one Bundle, dispatched by BundleReceiverStub.
 */
package analytics.internal;

import android.os.Bundle;
import android.os.IInterface;

public interface IBundleReceiver extends IInterface {

    void onBundleReceived(Bundle bundle);
}
