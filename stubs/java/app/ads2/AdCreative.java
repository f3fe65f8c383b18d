// Stand-in for the ad SDK's component of a view ad: what an
// AdCreativeFactory makes for a request; none is made in the first commit and no member of it is
// read.
package app.ads2;

public abstract class AdCreative {
}
