/*
 * Binder interface with one no-argument callback method.
 */
package app.ads2;

import android.os.IInterface;

public interface CallbackInterface2 extends IInterface {
   void onCallback();
}
