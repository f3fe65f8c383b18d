/*
 * Gives access to a process-wide ExecutorFactory, which starts as a DefaultExecutorFactory. Reads
 * go through a volatile field.
 */
package app.util.base;

public final class ExecutorFactoryHolder {

    private static final ExecutorFactory DEFAULT_FACTORY = new DefaultExecutorFactory();

    private static volatile ExecutorFactory factory = DEFAULT_FACTORY;

    public static ExecutorFactory getFactory() {
        return factory;
    }
}
