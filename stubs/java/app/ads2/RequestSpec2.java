package app.ads2;

import android.view.ViewGroup;

// Stand-in for the ad SDK's ad container module: holds the view group the loaded ad is placed in.
public final class RequestSpec2 {
    private final ViewGroup container;

    public RequestSpec2(ViewGroup container) {
        this.container = container;
    }

    public final ViewGroup create() {
        return this.container;
    }
}
