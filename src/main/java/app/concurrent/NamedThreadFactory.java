/*
 * Creates threads from the platform default factory and wraps each task in a PriorityRunnable with
 * priority 0. Each thread gets the name passed to the constructor, and nothing is appended, so
 * every thread from one factory has the same name.
 */
package app.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import app.common.client.Preconditions;

public class NamedThreadFactory implements ThreadFactory {

    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    private final String namePrefix;

    private final int priority;

    public NamedThreadFactory(String name) {
        this(name, 0);
    }

    private NamedThreadFactory(String name, int priority) {
        this.namePrefix = Preconditions.checkNotNullWithMessage(name, "Name must not be null");
        this.priority = 0;
    }

    @Override
    public Thread newThread(Runnable task) {
        Thread thread = defaultFactory.newThread(new PriorityRunnable(task, 0));
        thread.setName(namePrefix);
        return thread;
    }

}
