/*
 * Adapts an ItemEventBroadcaster to OverlayActionListener, forwarding each onAction call to the
 * target's onAdOpened. Instances are created only through of.
 */
package app.ads2;

import ads.overlay.OverlayActionListener;

final class RunnableAdapter implements OverlayActionListener {

    private final ItemEventBroadcaster target;

    private RunnableAdapter(ItemEventBroadcaster target) {
        this.target = target;
    }

    static OverlayActionListener of(ItemEventBroadcaster target) {
        return new RunnableAdapter(target);
    }

    @Override
    public final void onAction() {target.onAdOpened();}
}
