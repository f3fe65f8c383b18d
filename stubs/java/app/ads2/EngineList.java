package app.ads2;

import android.os.RemoteException;

// Stand-in for the ad SDK's engine callback as the JavaScript engine loader calls it: the loader hands it each engine that has loaded (add) and each it destroys (unregister). ValueConsumer is the same callback under its implementers' name, so both calls go to accept.
public interface EngineList<T> {
    void accept(T engine) throws RemoteException;

    default void add(T engine) {
        try {
            accept(engine);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    default void unregister(T engine) {
        add(engine);
    }
}
