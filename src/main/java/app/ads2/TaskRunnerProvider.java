/*
 * Provider whose get builds a new TaskRunner2 on each call; getInstance returns the shared Holder2
 * instance.
 */
package app.ads2;

public final class TaskRunnerProvider implements Provider3 {

    public static TaskRunnerProvider getInstance() {
        return Holder2.instance;
    }

    @Override
    public final Object get() {
        return new TaskRunner2();
    }
}
