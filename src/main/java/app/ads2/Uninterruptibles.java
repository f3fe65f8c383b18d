/*
 * Waits for a Future's result while ignoring interrupts during the wait, then re-asserts the
 * thread's interrupt status.
 */
package app.ads2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class Uninterruptibles {


    public static <V> V getUninterruptibly(Future<V> task) throws ExecutionException {
        boolean interrupted = false;
        try
        {
            while(true)
            {
                try
                {
                    return task.get();
                }
                catch(InterruptedException e)
                {
                    // The interrupt is remembered and get is retried; an ExecutionException still
                    // leaves the loop and passes through the finally block.
                    interrupted = true;
                }
            }
        }
        finally {
            // Restore the interrupt flag once the result is available or the task failed
            if(interrupted) Thread.currentThread().interrupt();
        }
    }
}
