/*
 * Groups an equality contract, a response parcel and an ad holder; the references are final, but
 * the AdHolder they point to stays mutable.
 */
package app.ads2;

public final class AdSlot<AdT extends BaseAdapter> {
    public final EqualityContract slotFactory;
    public final AdHolder<AdT> slotCallback;
    public final AdResponseParcel slotIdentifier;

    public AdSlot(EqualityContract equalityContract, AdResponseParcel adResponseParcel, AdHolder<AdT> adHolder) {
        this.slotFactory = equalityContract;
        this.slotIdentifier = adResponseParcel;
        this.slotCallback = adHolder;
    }
}
