/*
 * Wraps the task runner from its provider in a new ListenerHub2 on each get, with no null check.
 */
package app.ads2;

public final class WrappingProvider implements Provider3 {

    private final Provider2<TaskRunner2> runnerProvider;

    public WrappingProvider(Provider2<TaskRunner2> runnerProvider) {
        this.runnerProvider = runnerProvider;
    }

    @Override
    public final Object get() {
        TaskRunner2 response = runnerProvider.get();
        return new ListenerHub2(response);
    }

}
