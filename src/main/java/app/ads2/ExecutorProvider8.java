/*
 * Declares accessors for a parent provider, an executor and a work queue.
 */
package app.ads2;

import java.util.concurrent.Executor;

public interface ExecutorProvider8 {
    ExecutorProvider8 getParentProvider();

    Executor getExecutor();

    EqualityContract getWorkQueue();
}
