// Stand-in for the last step of the ad SDK's ad load chain: AdLoader4 maps the ad
// its fetcher loaded through it; it puts the ad in the load's holder and hands the holder on.
package app.ads2;

final class FailureHandler<AdT extends BaseAdapter> implements Transformer<AdT, AdHolder<AdT>> {
    private final AdHolder<AdT> holder;

    FailureHandler(AdHolder<AdT> holder) {
        this.holder = holder;
    }

    @Override
    public final AdHolder<AdT> apply(AdT ad) {
        this.holder.ad = ad;
        return this.holder;
    }
}
