package app.ads2;

import android.os.IInterface;

/**
 * Binder callback interface for start, stop, visibility, completion and failure events.
 */
public interface ServiceCallback extends IInterface {
   void onStarted();

   void onStopped();

   void onVisibilityChanged(boolean status);

   void onCompleted();

   void onFailed();
}
