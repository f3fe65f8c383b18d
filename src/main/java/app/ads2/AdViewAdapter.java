/*
 * Abstract BaseAdapter subclass for ad views. Subclasses create a view, bind it into a ViewGroup
 * at a given AdSize, recycle it, and report a view type and three detail objects. The constructor
 * only forwards the parent to BaseAdapter.
 */
package app.ads2;

import android.view.View;
import android.view.ViewGroup;

public abstract class AdViewAdapter extends BaseAdapter {

    protected AdViewAdapter(ComponentHolder2 parent) {
        super(parent);
    }

    public abstract View createView();

    public abstract void bindView(ViewGroup viewGroup, AdSize adSize);

    public abstract void recycle();

    public abstract int getViewType();

    public abstract IVideoController getSecondaryDetails();

    public abstract AdSizeInfo getPrimaryDetails();

    public abstract AdSizeInfo getTertiaryDetails();
}
