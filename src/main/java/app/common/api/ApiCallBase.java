/*
 * Base for API calls that complete a TaskCompletionSource. execute runs the subclass's doExecute
 * against a client entry and turns any RemoteException or RuntimeException into a failure of
 * taskSource instead of letting it escape. A DeadObjectException fails the task and is also
 * rethrown.
 */
package app.common.api;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import app.tasks.TaskCompletionSource;

abstract class ApiCallBase<T> extends SimpleDialog {

    protected final TaskCompletionSource<T> taskSource;

    public ApiCallBase(int i, TaskCompletionSource<T> taskcompletionsource)
    {
        super(i);
        taskSource = taskcompletionsource;
    }

    protected abstract void doExecute(ApiManager.ClientEntry<?> cliententry)
        throws RemoteException;

    @Override
    public void setFailedResult(Status status)
    {
        taskSource.trySetException(new ApiException(status));
    }

    @Override
    public void setFailedException(RuntimeException runtimeexception)
    {
        taskSource.trySetException(runtimeexception);
    }

    @Override
    public final void execute(ApiManager.ClientEntry<?> cliententry)
        throws DeadObjectException
    {
        // The DeadObjectException catch must stay before the RemoteException one, because
        // DeadObjectException is a subclass and the first matching catch wins; reversing them
        // would swallow dead-connection errors.
        try
        {
            doExecute(cliententry);
            return;
        }
        catch (DeadObjectException deadobjectexception)
        {
            setFailedResult(toStatus(deadobjectexception));
            // Rethrown after failing the task so the caller of execute also learns the remote side
            // is gone; other RemoteExceptions are absorbed after failing the task.
            throw deadobjectexception;
        }
        catch (RemoteException remoteexception)
        {
            setFailedResult(toStatus(remoteexception));
        }
        catch (RuntimeException runtimeexception)
        {
            setFailedException(runtimeexception);
        }
        return;
    }
}
