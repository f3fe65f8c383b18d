/*
 * Binder interface with a single, argument-less onAdEvent callback.
 */
package app.ads2;

import android.os.IInterface;

public interface AdRequestCallback extends IInterface {
   void onAdEvent();
}
