/*
 * Keeps a slot, ratio and size alongside the WeakContainer it extends. The values are set at
 * construction and only read afterward.
 */
package ads.model;

import android.view.ViewGroup;

import android.util.Pair;

import ad.container.WeakContainer;

public class ScaledBannerAd extends WeakContainer {

    private int slot;
    private float ratio;
    private Pair<Float, Float> size;

    public ScaledBannerAd(ViewGroup parent, int slot,
                          int newputRatio, Pair<Float,Float> newputSize,
                          float newputScale) {
        // super receives the slot argument, while the slot field takes newputRatio and the ratio
        // field takes newputScale.
        super(parent, slot);
        this.size = newputSize;
        this.ratio = newputScale;
        this.slot = newputRatio;
    }

    public float getRatio() {
        return this.ratio;
    }

    public Pair<Float, Float> getSize() {
        return this.size;
    }

    public int getSlot() {
        return this.slot;
    }
}
