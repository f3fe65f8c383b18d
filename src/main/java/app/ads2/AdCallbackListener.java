/*
 * Binder interface with one call, notifyDestroyed, which takes no arguments and returns nothing.
 */
package app.ads2;

import android.os.IInterface;

public interface AdCallbackListener extends IInterface {
    void notifyDestroyed();
}
