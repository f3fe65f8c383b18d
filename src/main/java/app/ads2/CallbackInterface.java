/*
 * Binder interface for sending events to a remote callback by name alone, by category and name, or
 * by category and name with a Bundle of arguments.
 */
package app.ads2;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface CallbackInterface extends IInterface {

	void onEvent(String eventName) throws RemoteException;

	void onNamedEvent(String category, String eventName) throws RemoteException;

	void onEventWithBundle(String category, String eventName, Bundle arguments) throws RemoteException;
}
