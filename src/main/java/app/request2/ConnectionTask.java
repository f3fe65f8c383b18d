/*
 * An AdSlot of kind 15 whose load step only runs MobileAdsInitializer.initialize on the slot's
 * context, then reports success at once.
 */
package app.request2;

import android.content.Context;

import ads.slot.AdSlot;

import app.ads.MobileAdsInitializer;

public class ConnectionTask extends AdSlot {
    public ConnectionTask(String slotId, Context context) {
        super(15, context, slotId);
    }

    @Override
    public void doLoad(String id, boolean flag, LoadCallback loadCallback) {
        MobileAdsInitializer.initialize(this.getContext());
        loadCallback.onLoaded();
    }
}
