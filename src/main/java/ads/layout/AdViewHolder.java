package ads.layout;

import android.content.Context;
import android.view.View;

import ad.container.AdHolder;
import ad.container.AdView;

/**
 * Renders one ad. AdView attaches itself, binds a holder, adds getRootView() to its container, and
 * disposes of the views before the next show.
 */
public abstract class AdViewHolder {
    protected AdView ad;

    public void attach(AdView ad) {
        this.ad= ad;
    }

    public abstract void bind(Context context, AdHolder holder);

    public abstract View getRootView();

    /**
     * The view laid over the ad that AdView shows, blocks and later hides.
     */
    public abstract View getCloseView();

    public abstract void dispose();
}
