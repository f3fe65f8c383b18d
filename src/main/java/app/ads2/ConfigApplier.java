/*
 * Listener that treats each event object as a VideoPlaybackListener and calls its onAdClicked with
 * the xd listener captured at construction; any other input type throws ClassCastException.
 */
package app.ads2;

final class ConfigApplier implements Listener {
    private final com.google.android.gms.internal.ads.xd adapterListener;

    ConfigApplier(com.google.android.gms.internal.ads.xd listener) {
        this.adapterListener = listener;
    }

    @Override
    public final void onEvent(Object input) {
        com.google.android.gms.internal.ads.xd listener = adapterListener;
        ((VideoPlaybackListener) input).onAdClicked(listener);
    }
}
