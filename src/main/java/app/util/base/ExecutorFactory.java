/*
 * Defines how scheduled and plain executor services are created from a thread factory, with size
 * and timeout arguments.
 */
package app.util.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {

    ScheduledExecutorService newScheduledExecutorService(int size, ThreadFactory factory, int timeout);

    ExecutorService newExecutorService(ThreadFactory factory, int timeout);
}
