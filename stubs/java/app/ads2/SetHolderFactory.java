package app.ads2;

// Stand-in for the ad SDK's value ForwardingHolder holds (not in the first commit); no caller uses its members.
public interface SetHolderFactory {
}
