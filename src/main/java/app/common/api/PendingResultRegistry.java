/*
 * Tracks pending results and task sources, each with a Boolean flag, in weak synchronized maps, so
 * entries vanish once their objects are garbage collected. cancelAllForced fails every entry with
 * the connection-lost status. cancelPending fails only entries flagged true, using the canceled
 * status.
 */
package app.common.api;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import app.tasks.TaskCompletionSource;

public final class PendingResultRegistry
{

    private final Map<BasePendingResult<?>, Boolean> pendingResults;
    private final Map<TaskCompletionSource<?>, Boolean> taskResults;

    public PendingResultRegistry()
    {
        pendingResults = Collections.synchronizedMap(new WeakHashMap<BasePendingResult<?>, Boolean>());
        taskResults = Collections.synchronizedMap(new WeakHashMap<TaskCompletionSource<?>, Boolean>());
    }

    private final void cancelAll(boolean flag, Status status)
    {
        Map<BasePendingResult<?>, Boolean> pending;
        synchronized (pendingResults)
        {
            // Each map is copied under its own lock and iterated outside it, so failing a result
            // cannot modify the live maps mid-loop. The copies hold entries strongly until the
            // loops end.
            pending = new HashMap<BasePendingResult<?>, Boolean>(pendingResults);
        }
        Map<TaskCompletionSource<?>, Boolean> tasks;
        synchronized (taskResults)
        {
            tasks = new HashMap<TaskCompletionSource<?>, Boolean>(taskResults);
        }
        for (Map.Entry<BasePendingResult<?>, Boolean> entry : pending.entrySet())
        {
            // With flag false only entries whose value is true are failed; e.g. values {true,
            // false} fail just the first.
            if (flag || entry.getValue().booleanValue())
            {
                entry.getKey().forceFailureUnlessReady(status);
            }
        }

        for (Map.Entry<TaskCompletionSource<?>, Boolean> entry : tasks.entrySet())
        {
            if (flag || entry.getValue().booleanValue())
            {
                // Each task gets its own ApiException wrapping the same status.
                entry.getKey().trySetException(new ApiException(status));
            }
        }
    }

    final boolean hasPending()
    {
        // Weak keys can disappear without a removal call, so this can turn false on its own.
        return !pendingResults.isEmpty() || !taskResults.isEmpty();
    }

    public final void cancelAllForced()
    {
        cancelAll(true, ApiConstants.CONNECTION_LOST);
    }

    public final void cancelPending()
    {
        cancelAll(false, ApiManager.CANCELED_STATUS);
    }
}
