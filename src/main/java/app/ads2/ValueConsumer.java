/*
 * An EngineList that can also accept a value; accept may throw RemoteException.
 */
package app.ads2;

import android.os.RemoteException;

public interface ValueConsumer<T> extends EngineList<T> {
    void accept(T value) throws RemoteException;
}
