// Stand-in for the ad SDK's ad click listener interface: onEvent is the
// click.
package app.ads2;

public interface Listener2 {
    void onEvent();
}
