package app.ads2;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.atomic.AtomicInteger;

// Stand-in for the ad SDK's settable future with callbacks: resolved with a value or rejected; its status is 0 while pending, 1 once resolved and -1 once rejected.
public class FutureWrapper<T> {
    private final RequestHandle<T> future = new RequestHandle<>();
    final AtomicInteger completionCounter = new AtomicInteger(0);

    public FutureWrapper() {
        Futures.addCallback(this.future, new StatusCallback(this), MoreExecutors.directExecutor());
    }

    public void resolve(T value) {
        this.future.set(value);
    }

    public void reject() {
        this.future.setException(new Exception());
    }

    public int getStatus() {
        return this.completionCounter.get();
    }

    public void addCallbacks(Callback4<T> success, Task failure) {
        Futures.addCallback(this.future, new FutureCallback<T>() {
            @Override
            public void onSuccess(T value) {
                success.onResult(value);
            }

            @Override
            public void onFailure(Throwable error) {
                failure.run();
            }
        }, MoreExecutors.directExecutor());
    }
}
