/*
 * Call that removes a listener registered under a ListenerKey from a client entry's map. When
 * nothing was registered under that key, it completes its Boolean task with false.
 */
package app.common.api;

import app.security.cert.NameVersion;
import app.tasks.TaskCompletionSource;

public final class RemoveListenerCall extends ApiCallBase<Boolean> {

    private final ListenerKey<?> listenerKey;

    public RemoveListenerCall(ListenerKey<?> listenerkey, TaskCompletionSource<Boolean> taskcompletionsource)
    {
        // Passes 4 as the code stored by ApiCallBaseImpl.
        super(4, taskcompletionsource);
        listenerKey = listenerkey;
    }

    @Override
    public final void doExecute(ApiManager.ClientEntry<?> cliententry)
    {
        // The lookup relies on ListenerKey equality: the same listener object and an equal id.
        if (cliententry.getApiMap().remove(listenerKey) == null)
        {
            taskSource.trySetResult(Boolean.valueOf(false));
            return;
        } else
        {
            cliententry.unregister();
            throw null;
        }
    }

    @Override
    public final NameVersion[] getRequiredFeatures(ApiManager.ClientEntry<?> cliententry)
    {
        // An absent key needs no features, so null is returned here, and requiresFeatureCheck
        // reports false for the same case.
        if (cliententry.getApiMap().get(listenerKey) == null)
        {
            return null;
        } else
        {
            throw null;
        }
    }

    @Override
    public final boolean requiresFeatureCheck(ApiManager.ClientEntry<?> cliententry)
    {
        if (cliententry.getApiMap().get(listenerKey) == null)
        {
            return false;
        } else
        {
            throw null;
        }
    }

    @Override
    public final void updatePending(PendingResultRegistry pendingresultregistry, boolean flag)
    {
    }
}
