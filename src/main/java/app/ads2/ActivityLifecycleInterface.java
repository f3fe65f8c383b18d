/*
 * Declares a binder interface through which activity lifecycle events are forwarded to another
 * process: start, restart, pause, resume, stop, destroy, back press, user-leave hint,
 * configuration change, activity result and saved-state bundles. Each call may throw
 * RemoteException when the remote side fails.
 */
package app.ads2;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ActivityLifecycleInterface extends IInterface {
    void onRestart() throws RemoteException;

    /**
     * The configuration arrives wrapped in an IObjectWrapper, not as a Configuration object.
     */
    void onConfigurationChanged(IObjectWrapper configWrapper) throws RemoteException;

    /**
     * The only method here that returns a value to the caller.
     */
    boolean isFinishing() throws RemoteException;

    void onActivityResult(int i, int i2, Intent intent) throws RemoteException;

    void onBackPressed() throws RemoteException;

    void onCreateState(Bundle state) throws RemoteException;

    void onDestroy() throws RemoteException;

    void onPause() throws RemoteException;

    void onResume() throws RemoteException;

    void onSaveState(Bundle state) throws RemoteException;

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;

    void onUserLeaveHint() throws RemoteException;
}
