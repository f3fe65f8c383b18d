// Stand-in for the ad SDK's video player that an AdCreator makes; no
// member of it is used.
package app.ads2;

public abstract class CreatedAd {
}
