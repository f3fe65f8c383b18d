/*
 * On each client event, posts a ProgressRunnable to the manager's handler so that the entry's
 * client is disconnected on that handler's thread.
 */
package app.common.api;

import app.common.client.ClientEvents;

final class ProgressCallback
    implements ClientEvents.Callback
{

    final ApiManager.ClientEntry request;

    ProgressCallback(ApiManager.ClientEntry cliententry)
    {
        request = cliententry;
    }

    @Override
    public final void onEvent()
    {
        request.manager.handler.post(new ProgressRunnable(this));
    }
}
