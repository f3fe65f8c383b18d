package ads.slot;

import android.content.Context;

/**
 * The ad SDK slots, found by id. A request's SDK id names its slot.
 */
public class AdSlotManager {
    private final AdSlot[] slots;

    public AdSlotManager(AdSlot... slots) {
        this.slots = slots == null ? new AdSlot[0] : slots;
    }

    /**
     * Returns null when no slot has the id.
     */
    public AdSlot getSlot(int slotId) {
        for (AdSlot slot : slots) {
            if (slot != null && slot.getId() == slotId) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Starts loading the slot's SDK for the given ad unit, if the slot exists.
     */
    public void preInit(int slotId, String adUnitId, boolean allowDirty) {
        AdSlot slot = getSlot(slotId);
        if (slot != null) {
            slot.load(adUnitId, allowDirty);
        }
    }

    public void initSlots(Context context) {
        for (AdSlot slot : slots) {
            if (slot != null) {
                slot.setContext(context);
            }
        }
    }
}
