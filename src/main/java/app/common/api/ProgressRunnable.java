/*
 * When run, disconnects the client of the callback's client entry, reading the entry at run time.
 */
package app.common.api;

final class ProgressRunnable
    implements Runnable
{

    private final ProgressCallback callback;

    ProgressRunnable(ProgressCallback progresscallback)
    {
        callback = progresscallback;
    }

    @Override
    public final void run()
    {
        callback.request.client.disconnect();
    }
}
