// Stand-in for the ad SDK's base of a loaded ad (not in the first commit): what a view, banner or
// rewarded ad object is built on, holding the collaborators its component hands it.
package app.ads2;

public abstract class BaseAdapter {
    protected final ComponentHolder2 holder;

    protected BaseAdapter(ComponentHolder2 holder) {
        this.holder = holder;
    }
}
