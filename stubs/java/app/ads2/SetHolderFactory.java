package app.ads2;

// Stand-in for the ad SDK's value ForwardingHolder holds; no caller uses its members.
public interface SetHolderFactory {
}
