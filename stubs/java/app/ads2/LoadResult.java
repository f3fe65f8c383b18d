package app.ads2;

// Stand-in for the ad SDK's load result type that ForwardingHolder is (not in the first commit); no caller uses its members.
public interface LoadResult {
}
