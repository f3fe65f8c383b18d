/*
 * Consumer that casts each listener it receives to RewardedAdListener and passes it the stored ad
 * info through onAdMetadataChanged.
 */
package app.ads2;

final class ListenerConsumer implements ValueConsumer {
    private final ParcelableAdInfo info;

    ListenerConsumer(ParcelableAdInfo interstitialResponseInfo) {
        this.info = interstitialResponseInfo;
    }

    @Override
    public final void accept(Object interstitialAdListener) {
        ((RewardedAdListener) interstitialAdListener).onAdMetadataChanged(this.info);
    }
}
