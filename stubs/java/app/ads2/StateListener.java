// Stand-in for the listener type of the ad SDK's state listener set:
// StateFactory builds a StateHolder of them; nothing in the first commit names its methods.
package app.ads2;

public interface StateListener {
}
