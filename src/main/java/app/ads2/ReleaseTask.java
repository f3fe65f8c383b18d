/*
 * A Runnable that calls onEvent on the owner's listener, doing nothing when no listener is set.
 */
package app.ads2;

final class ReleaseTask implements
        Runnable {
    private final ListenerHost owner;
    ReleaseTask(ListenerHost owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.listener != null)
            owner.listener.onEvent();
    }

}
