package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

// Stand-in for the ad SDK's GASS service interface: the calls GassServiceProxy sends as transactions 3, 1 and 2.
public interface IGassService extends IInterface {
    ParcelableData getSignals(SignalRequest request) throws RemoteException;

    ProtoParcelable fetchSignals(StringPairParcel request) throws RemoteException;

    void sendEvent(ByteArrayParcelable event) throws RemoteException;
}
