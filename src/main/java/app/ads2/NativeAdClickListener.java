/*
 * Forwards custom-click events for a native ad to a renderer that the format config selects by the
 * ad's media caption. register subscribes to "/nativeAdCustomClick" only when such a renderer
 * exists. onEvent then passes the event's "asset" entry and the provider's current ad to
 * onCustomClick.
 */
package app.ads2;

import android.os.RemoteException;

import java.util.Map;

public final class NativeAdClickListener implements EventListener2<Object> {
    private final CustomClickListener clickHandler;
    private final JavascriptEngineHolder eventBus;
    private final ValueProvider2<TemplateAdHolder> nativeAdProvider;

    public NativeAdClickListener(AdFormatConfig config, NativeAdData nativeAd, JavascriptEngineHolder eventBus, ValueProvider2<TemplateAdHolder> nativeAdProvider) {
        this.clickHandler = config.getRenderer(nativeAd.getMediaCaption());
        this.eventBus = eventBus;
        this.nativeAdProvider = nativeAdProvider;
    }

    @Override
    public final void onEvent(Object eventSource, Map<String, String> eventData) {
        String assetId = eventData.get("asset");
        try {
            this.clickHandler.onCustomClick(this.nativeAdProvider.get(), assetId);
        } catch (RemoteException remoteException) {
            // A RemoteException is logged and not rethrown. The initial capacity is the asset id's
            // length plus 40, the count of fixed characters in the message.
            AdLog.error(new StringBuilder(String.valueOf(assetId).length() + 40).append("Failed to call onCustomClick for asset ").append(assetId).append(".").toString(), remoteException);
        }
    }

    public final void register() {
        if (this.clickHandler == null) {
            return;
        }
        this.eventBus.addHandler("/nativeAdCustomClick", this);
    }
}
