/*
 * Collects one connection result per API key and completes a single task once all have arrived. If
 * any result failed, the task fails with an AvailabilityException over every result; otherwise it
 * completes with the map of per-key strings.
 */
package app.common.api;

import java.util.Map;
import java.util.Set;

import com.google.android.gms.common.ConnectionResult;
import app.tasks.TaskCompletionSource;

import androidx.collection.ArrayMap;

import app.api.AvailabilityException;

public final class ResultMap
{

    private int pendingCount;
    private boolean hasError;
    private ArrayMap<ApiKey<?>, ConnectionResult> resultsByKey = new ArrayMap<>();
    private ArrayMap<ApiKey<?>, String> errorsByKey = new ArrayMap<>();
    private TaskCompletionSource<Map<ApiKey<?>, String>> resultCallback;

    /**
     * One result is pending for each distinct key; the outcome goes to resultCallback.
     */
    public ResultMap(Iterable<ApiKey<?>> keys, TaskCompletionSource<Map<ApiKey<?>, String>> resultCallback)
    {
        // Each key starts mapped to null; duplicate keys collapse, so keys A, A, B give a count of
        // 2.
        for (ApiKey<?> key : keys)
        {
            resultsByKey.put(key, null);
        }
        pendingCount = resultsByKey.size();
        this.resultCallback = resultCallback;
    }

    public final void putResult(ApiKey<?> apikey, ConnectionResult connectionresult, String s)
    {
        resultsByKey.put(apikey, connectionresult);
        errorsByKey.put(apikey, s);
        // Each call decrements regardless of key, so exactly one call per key is assumed; with
        // keys A and B, results for A then B bring the count from 2 to 1 to 0.
        pendingCount = pendingCount - 1;
        if (!connectionresult.isSuccess())
        {
            hasError = true;
        }
        // hasError sticks, so one failure among many successes still fails the task.
        if (pendingCount == 0)
        {
            if (hasError)
            {
                AvailabilityException exception = new AvailabilityException(resultsByKey);
                resultCallback.setException(exception);
                return;
            }
            resultCallback.setResult(errorsByKey);
        }
    }

    public final Set<ApiKey<?>> keySet()
    {
        return resultsByKey.keySet();
    }
}
