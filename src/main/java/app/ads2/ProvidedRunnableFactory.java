/*
 * Provider that returns the TaskPair's callback as the Runnable on each get call, failing the
 * not-null check when the callback is null.
 */
package app.ads2;

public final class ProvidedRunnableFactory implements Provider3<Runnable> {
    private final TaskPair pair;

    public ProvidedRunnableFactory(TaskPair pair) {
        this.pair = pair;
    }

    @Override // app.ads2.Provider3
    public final Runnable get() {
        TaskPair taskPair = this.pair;
        return Preconditions2.checkNotNullWithMessage(taskPair.getCallback(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
