/*
 * Lets a client entry's finish be posted to a handler and run later.
 */
package app.common.api;

final class FinishRunnable
    implements Runnable
{

    private final ApiManager.ClientEntry entry;

    FinishRunnable(ApiManager.ClientEntry cliententry)
    {
        entry = cliententry;
    }

    @Override
    public final void run()
    {
        entry.finish();
    }
}
