/*
 * Consumer that reports the stored ad info's code as an error to each RewardedAdListener it is
 * given.
 */
package app.ads2;

final class ResponseAcceptor implements ValueConsumer {
    private final ParcelableAdInfo target;

    ResponseAcceptor(ParcelableAdInfo adapter) {
        target = adapter;
    }

    @Override
    public final void accept(Object obj) {
        ((RewardedAdListener) obj).onAdError(target.code);
    }
}
