/*
 * Pairs a list position with a ViewGroup held through a WeakReference, so keeping this object does
 * not keep the view reachable.
 */
package ad.container;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class WeakContainer {
    private WeakReference<ViewGroup> container;
    private int position;

    public WeakContainer(ViewGroup container, int position) {
        this.container= new WeakReference<ViewGroup>(container);
        this.position= position;
    }

    /**
     * Returns null once the ViewGroup has been collected, which makes AdView.show skip.
     */
    public ViewGroup getContainer() {
        return container==null ? null : container.get();
    }

    public int getPosition() {
        return position;
    }
}
