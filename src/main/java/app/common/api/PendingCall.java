/*
 * Pairs an ApiKey with a Boolean task completion source and exposes both through getters.
 */
package app.common.api;

import app.tasks.TaskCompletionSource;

final class PendingCall
{

    private ApiKey<?> key;
    private TaskCompletionSource<Boolean> task;

    public final TaskCompletionSource<Boolean> getTask()
    {
        return task;
    }

    public final ApiKey<?> getKey()
    {
        return key;
    }
}
