/*
 * Keeps one listener per slot (loaded, failed, impression) in atomic references and delivers
 * events through hubs linked by parent. copy makes a hub whose parent is the source, so events
 * raised on the copy reach the listeners of the chain's root. Each delivery method walks up to the
 * root and calls RemoteCallHelper.callRemote on the matching slot there.
 */
package app.ads2;

import android.view.View;

import java.util.concurrent.atomic.AtomicReference;

public final class ListenerHub2 implements ErrorCodeListener, EventListener3, Linkable {
    /**
     * Each slot holds a single listener, and setting a new one replaces the old.
     */
    private final AtomicReference<RemoteCallback> adLoadedListeners;
    private final AtomicReference<CallbackInterface2> adFailedListeners;
    private final AtomicReference<EventListener3> impressionListeners;
    private final TaskRunner2 dispatcher;
    /**
     * Null for a root. linkTo sets it, and every delivery method follows it up the chain.
     */
    private ListenerHub2 parent;

    public ListenerHub2(TaskRunner2 dispatcher) {
        this.adLoadedListeners = new AtomicReference<>();
        this.adFailedListeners = new AtomicReference<>();
        this.impressionListeners = new AtomicReference<>();
        this.parent = null;
        this.dispatcher = dispatcher;
    }

    public static ListenerHub2 copy(ListenerHub2 source) {
        ListenerHub2 copy = new ListenerHub2(source.dispatcher);
        copy.linkTo(source);
        return copy;
    }

    /**
     * Runs the root's dispatcher task first, then calls onCallback on the root's failure-slot
     * listener.
     */
    public final void dispatchFromRoot() {
        // Events are always delivered through the root of the linked chain.
        ListenerHub2 root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        ListenerHub2 chain = root;
        chain.dispatcher.runTask();
        RemoteCallHelper.callRemote(chain.adFailedListeners, CallbackInterface2::onCallback);
    }

    @Override
    public final void linkTo(Linkable other) {
        // Anything other than a ListenerHub2 makes this cast throw ClassCastException.
        ListenerHub2 other2 = (ListenerHub2) other;
        parent = other2;
    }

    /**
     * BannerAdManager calls it with the ad's view before it closes the ad. This code keeps no listener of
     * that view here, so there is nothing to detach it from.
     */
    public final void detachView(View view) {
    }

    /**
     * Fills this hub's own slot. Deliveries read the root's slots, so a listener set on a hub that
     * has a parent is never called.
     */
    public final void setClickListener(EventListener3 listener) {
        impressionListeners.set(listener);
    }

    public final void setSuccessListener(RemoteCallback listener) {
        adLoadedListeners.set(listener);
    }

    /**
     * The error is delivered to the slot filled by setSuccessListener, wrapped in a
     * ConsumerAdapter3.
     */
    public final void notifyFailure(final IConfigService error) {
        ListenerHub2 root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        ListenerHub2 chain = root;
        ConsumerAdapter3 delivery = new ConsumerAdapter3(error);
        RemoteCallHelper.callRemote(chain.adLoadedListeners, delivery);
    }

    public final void setFailureListener(CallbackInterface2 listener) {
        adFailedListeners.set(listener);
    }

    /**
     * Like notifyFailure, this goes to the slot filled by setSuccessListener, with the code
     * carried by an ErrorCodeConsumer.
     */
    @Override
    public final void onErrorCode(final int code) {
        ListenerHub2 root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        ListenerHub2 chain = root;
        ErrorCodeConsumer delivery = new ErrorCodeConsumer(code);
        RemoteCallHelper.callRemote(chain.adLoadedListeners, delivery);
    }

    /**
     * Goes to the slot filled by setClickListener.
     */
    @Override
    public final void onEvent2() {
        ListenerHub2 root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        ListenerHub2 chain = root;
        RemoteCallHelper.callRemote(chain.impressionListeners, EventListener3::onEvent2);
    }
}
