// Stand-in for the ad SDK's settable future: a ListenableFuture that its
// holder completes with set or setException.
package app.ads2;

import com.google.common.util.concurrent.AbstractFuture;

public class RequestHandle<V> extends AbstractFuture<V> {

    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
