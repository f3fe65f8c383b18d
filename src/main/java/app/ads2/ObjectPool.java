/*
 * Pool of futures that pre-create objects on an executor. acquire takes the front future and
 * starts one first if the deque is empty. release puts a future back at the front. fill tops the
 * deque up to a target count. All three methods lock on the pool.
 */
package app.ads2;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import java.util.Deque;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingDeque;

public final class ObjectPool<T> {
    private final Callable<T> factory;
    private final Deque<ListenableFuture<T>> pool = new LinkedBlockingDeque<>();
    private final ListeningExecutorService scheduler;

    public ObjectPool(Callable<T> callable, ListeningExecutorService iExecutorService) {
        this.factory = callable;
        this.scheduler = iExecutorService;
    }

    /**
     * fill(1) makes the deque non-empty, so poll returns a future. The future may not be done yet.
     * Example: an empty pool submits one factory task and returns its future at once.
     */
    public final synchronized ListenableFuture<T> acquire() {
        fill(1);
        return this.pool.poll();
    }

    public final synchronized void release(ListenableFuture<T> listenableFuture) {
        // Added at the front, so the next acquire gets this returned future before any newly
        // filled ones, which go on the back.
        this.pool.addFirst(listenableFuture);
    }

    public final synchronized void fill(int count) {
        // Only the shortfall is submitted. Example: with 1 queued and a count of 3, 2 tasks are
        // submitted. When the count is at or below the size, the loop doesn't run.
        int size = count - this.pool.size();
        for (int i = 0; i < size; i++) {
            this.pool.add(this.scheduler.submit(this.factory));
        }
    }
}
