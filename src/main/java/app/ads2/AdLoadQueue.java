/*
 * Runs ad loads one at a time: requests wait in a FIFO pending list, and loadFuture marks the
 * running load. processQueue starts the next request whose work-queue token it can remove from the
 * shared RequestQueue, calls the listener's loadAd and attaches loadCallback on that request's
 * executor. The task given to the TaskRunner2 re-runs processQueue with the current request under
 * this object's monitor. tryLoad lets a caller join the running load when its work queue equals
 * the current one.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;
import com.google.android.gms.internal.ads.q0;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.LinkedList;
import java.util.concurrent.Future;

public final class AdLoadQueue<AdT extends BaseAdapter> {
    private final LinkedList<ExecutorProvider8> pending;
    private final FutureCallback<AdHolder<AdT>> loadCallback;
    int state;
    ExecutorProvider8 current;
    final RequestQueue requestQueue;
    private final TaskRunner2 taskRunner;
    final AdLoaderListener<AdT> listener;
    private ListenableFuture<AdHolder<AdT>> loadFuture;
    RequestHandle<AdHolder<AdT>> resultFuture;

    public AdLoadQueue(RequestQueue requestQueue, TaskRunner2 taskRunner, AdLoaderListener<AdT> adLoaderListener) {
        this.state = IntegerConstants.TYPE_MIN;
        this.loadCallback = new StateChangeListener(this);
        this.requestQueue = requestQueue;
        this.taskRunner = taskRunner;
        this.listener = adLoaderListener;
        this.pending = new LinkedList<>();
        taskRunner.setTask(() -> {
            synchronized (this) {
                this.processQueue(this.current);
            }
        });
    }

    // True when no load has been started or the last one has finished.
    private boolean isIdle() {
        Future future = this.loadFuture;
        return future == null || future.isDone();
    }

    /**
     * Loops only while nothing is loading: it uses the passed item, else the pending head, and
     * drops any item whose work queue is null or can't be removed from requestQueue. Example:
     * pending [A, B] with A's token absent drops A and starts B. If a load is already running, a
     * passed-in item is appended to pending.
     */
    final void processQueue(ExecutorProvider8 item) {
        while (this.isIdle()) {
            if (item == null && this.pending.isEmpty()) {
                return;
            }
            if (item == null) {
                item = this.pending.remove();
            }
            // Start loading the first request whose token could be taken from the queue.
            if (item.getWorkQueue() != null && this.requestQueue.remove(item.getWorkQueue())) {
                this.current = item.getParentProvider();
                this.resultFuture = new RequestHandle<>();
                // loadFuture is set before the callback is attached, so isIdle reports busy until
                // this load completes.
                Futures.addCallback(this.loadFuture = this.listener.loadAd(this.current), this.loadCallback, item.getExecutor());
                return;
            }
            item = null;
        }
        if (item != null) {
            this.pending.add(item);
        }
    }

    public final void enqueue(ExecutorProvider8 request) {
        synchronized (this) {
            this.pending.add(request);
        }
    }

    public final synchronized ListenableFuture<AdLoadResult<AdT>> tryLoad(ExecutorProvider8 request) {
        if (this.isIdle()) {
            return null;
        }
        this.state = IntegerConstants.TYPE_MID;
        if (this.current.getWorkQueue() != null && request.getWorkQueue() != null && this.current.getWorkQueue().equals(request.getWorkQueue())) {
            this.state = IntegerConstants.TYPE_MAX;
            ListenableFuture<AdLoadResult<AdT>> viaFn = q0.OooOO0o(this.resultFuture, h -> {
                synchronized (this) {
                    // current is read when this function runs, not when tryLoad was called.
                    AdLoadResult<AdT> result = new AdLoadResult<>(h, this.current);
                    return Futures.immediateFuture(result);
                }
            }, request.getExecutor());
            return viaFn;
        }
        return null;
    }
}
