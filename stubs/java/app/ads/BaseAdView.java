// Stand-in for the ad SDK's banner view base: the view group that holds
// the banner's controller, which PublisherAdView extends. Its children fill it.
package app.ads;

import android.content.Context;
import android.view.ViewGroup;

import app.ads2.AdViewController;

public class BaseAdView extends ViewGroup {
    protected final AdViewController viewController;

    public BaseAdView(Context context, int position) {
        super(context);
        this.viewController = new AdViewController(this, position);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }
}
