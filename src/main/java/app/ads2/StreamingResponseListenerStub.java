/*
 * Binder stub that unpacks incoming transactions and dispatches them to the abstract
 * IAdAssetListener callbacks. The string given to the base class is the interface descriptor.
 */
package app.ads2;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseStub;

public abstract class StreamingResponseListenerStub extends BaseStub implements IAdAssetListener {


    public StreamingResponseListenerStub()
    {
        super("com.google.android.gms.ads.internal.request.INonagonStreamingResponseListener");
    }

    @Override
    protected final boolean dispatchTransaction(int command, Parcel src, Parcel dest, int extra) throws RemoteException
    {
        // Code 1 carries a ParcelFileDescriptor for onAssetReady and code 2 a ParcelableError for
        // onAssetData; any other code returns false as unhandled.
        switch(command)
        {
            case 1:
                onAssetReady(ParcelUtils.readParcelable(src, ParcelFileDescriptor.CREATOR));
            break;

            case 2:
                onAssetData(ParcelUtils.readParcelable(src, ParcelableError.CREATOR));
            break;

            default: return false;
        }
        // Reached only after a handled call, so the caller finds an empty exception header in the
        // reply.
        dest.writeNoException();
        return true;
    }
}
