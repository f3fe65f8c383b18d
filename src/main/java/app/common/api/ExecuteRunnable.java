/*
 * Lets a client entry's execute be posted to a handler and run later.
 */
package app.common.api;

final class ExecuteRunnable
    implements Runnable
{

    private final ApiManager.ClientEntry entry;

    ExecuteRunnable(ApiManager.ClientEntry cliententry)
    {
        entry = cliententry;
    }

    @Override
    public final void run()
    {
        entry.execute();
    }
}
