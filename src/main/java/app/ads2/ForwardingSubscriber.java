/*
 * Future callback that casts each successful result to FieldPair and passes it to the owner's
 * target via onFieldPair; failures are ignored.
 */
package app.ads2;

import com.google.common.util.concurrent.FutureCallback;

final class ForwardingSubscriber implements FutureCallback {
    private final ForwardingContext owner;

    ForwardingSubscriber(ForwardingContext owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Throwable error) {
    }

    @Override
    public final void onSuccess(Object obj) {
        FieldPair pair = (FieldPair) obj;
        this.owner.target.onFieldPair(pair);
    }
}
