package app.ads2;

import android.view.View;

// Stand-in for the ad SDK's view holder interface (not in the first commit): an ad web view that hands out its view.
public interface ViewProvider {
    View getView();
}
