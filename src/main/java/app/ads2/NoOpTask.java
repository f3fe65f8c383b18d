package app.ads2;

/**
 * Task whose run does nothing, for places that need a Task.
 */
public final class NoOpTask implements Task
{
    @Override
    public final void run() {
    }
}
