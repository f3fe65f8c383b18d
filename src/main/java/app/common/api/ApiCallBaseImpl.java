/*
 * Abstract contract for a queued API call: execute it on a client entry, fail it with a Status or
 * a RuntimeException, and update a PendingResultRegistry. toStatus turns a remote error into a
 * status with code 8.
 */
package app.common.api;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.PlatformVersion;


public abstract class ApiCallBaseImpl {

    private final int errorCode;

    public ApiCallBaseImpl(int i)
    {
        errorCode = i;
    }

    static Status toStatus(RemoteException remoteexception)
    {
        StringBuilder stringbuilder = new StringBuilder();
        // TransactionTooLargeException exists only from that platform level, so the version check
        // comes first; e.g. such an exception with message "size 2MB" yields
        // "TransactionTooLargeException: size 2MB".
        if (PlatformVersion.isAtLeastIceCreamSandwichMR1() && (remoteexception instanceof TransactionTooLargeException))
        {
            stringbuilder.append("TransactionTooLargeException: ");
        }
        // A null message is appended as the text "null".
        stringbuilder.append(remoteexception.getLocalizedMessage());
        return new Status(8, stringbuilder.toString());
    }

    public abstract void execute(ApiManager.ClientEntry<?> cliententry)
        throws DeadObjectException;

    public abstract void setFailedException(RuntimeException runtimeexception);

    public abstract void setFailedResult(Status status);

    public abstract void updatePending(PendingResultRegistry pendingresultregistry, boolean flag);
}
